/*
 * Handler that receives hooks when its endpoint opens and closes.
 */
package com._1c.v8.swp.endpoints;

public interface IServiceWireHandlerLifecycle extends IServiceWireEndpointHandler {
	public void onOpenEndpoint() throws ServiceWireEndpointException;

	public void onCloseEndpoint();
}
