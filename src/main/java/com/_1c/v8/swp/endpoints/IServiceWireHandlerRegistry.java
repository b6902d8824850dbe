/*
 * Tracks open endpoints by id. Opening binds a service to a new id; later calls use that id to
 * find its service, format or handler, and closing drops it.
 */
package com._1c.v8.swp.endpoints;

import com._1c.v8.swp.codec.IServiceWireCodec;

public interface IServiceWireHandlerRegistry {

	  EndpointId openEndpoint (ServiceId serviceId, IServiceWireCodec codec)
		    throws ServiceWireEndpointException;
		  
		  void closeEndpoint (EndpointId endpointId);
		  
		  ServiceId getServiceId (EndpointId endpointId);
		  
		  IServiceWireEndpointFormat getServiceFormat (EndpointId endpointId) throws ServiceWireEndpointException;
		  
		  IServiceWireEndpointMessage dispatchMessage (EndpointId endpointId, IServiceWireEndpointMessage message) throws ServiceWireEndpointException;
		  
		  void closeAll ();
}
