/*
 * Future for an endpoint call, tied through its superclass to the endpoint's connection. It starts
 * either pending, and optionally cancellable, or already failed with a cause.
 */
package com._1c.v8.swp.endpoints;

import com._1c.v8.swp.ServiceWireFuture;

public class ServiceWireEndpointFuture 
	extends ServiceWireFuture
	implements IServiceWireEndpointFuture
{

	private IServiceWireEndpoint endpoint;
	
	public ServiceWireEndpointFuture (IServiceWireEndpoint endpoint, boolean cancellable)
	{
		// The endpoint is dereferenced here, so a null endpoint throws NullPointerException.
		super (endpoint.getConnection(), cancellable);
		this.endpoint = endpoint;
	}
	
	protected ServiceWireEndpointFuture (IServiceWireEndpoint endpoint, Throwable tr)
    {
        super (endpoint.getConnection(), tr);
        this.endpoint = endpoint;
    }
	
	@Override
	public synchronized IServiceWireEndpoint getEndpoint() {
		return endpoint;
	}

	@Override
	public IServiceWireEndpointMessage getMessage() {
		// Any result that is not an endpoint message, null included, yields null.
		Object response = getResult();
        if (response instanceof IServiceWireEndpointMessage)
            return (IServiceWireEndpointMessage)response;
        return null;
	}

}
