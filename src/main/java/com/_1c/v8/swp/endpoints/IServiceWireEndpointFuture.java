/*
 * Future for an endpoint operation that exposes its endpoint and reply message.
 */
package com._1c.v8.swp.endpoints;

import com._1c.v8.swp.IServiceWireFuture;

public interface IServiceWireEndpointFuture 
	extends IServiceWireFuture
{
	IServiceWireEndpoint getEndpoint();
	
	IServiceWireEndpointMessage getMessage ();

}
