/*
 * Endpoint future that is created already failed, holding the given cause.
 */
package com._1c.v8.swp.endpoints;

public class FailedServiceWireEndpointFuture 
	 extends ServiceWireEndpointFuture
{
	 public FailedServiceWireEndpointFuture (IServiceWireEndpoint endpoint, Throwable tr)
     {
         super (endpoint, tr);
     }
 
}
