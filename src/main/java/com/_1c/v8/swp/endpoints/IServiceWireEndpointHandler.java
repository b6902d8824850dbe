/*
 * Service-side handler that supplies its message format and answers each incoming message.
 */
package com._1c.v8.swp.endpoints;

public interface IServiceWireEndpointHandler 
{

	public IServiceWireEndpointFormat getFormat();
	
	public IServiceWireEndpointMessage handleMessage(IServiceWireEndpointMessage msg)
	throws Exception;
	
}
