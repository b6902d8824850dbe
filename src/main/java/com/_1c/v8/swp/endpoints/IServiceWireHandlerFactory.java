/*
 * Creates the endpoint handler for a given service id and codec.
 */
package com._1c.v8.swp.endpoints;

import com._1c.v8.swp.codec.IServiceWireCodec;

public interface IServiceWireHandlerFactory 
{
	public IServiceWireEndpointHandler createHandler (
			ServiceId serviceId, 
			IServiceWireCodec codec
		);

}
