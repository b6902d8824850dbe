package com._1c.v8.swp.endpoints;

import com._1c.v8.swp.IServiceWireConnection;

/**
 * One service channel on a connection; in ServiceWireEndpoint, sending and closing are handed to
 * that connection.
 */
public interface IServiceWireEndpoint 
{
	/**
     * @return the endpointId
     */
    EndpointId getId ();

    /**
     * @return the serviceId
     */
    ServiceId getServiceId ();

    /**
     * @return the connection
     */
    IServiceWireConnection getConnection ();

    /**
     * @return the format
     */
    IServiceWireEndpointFormat getFormat ();

    IServiceWireEndpointFuture sendMessage (IServiceWireEndpointMessage msg);

    IServiceWireEndpointFuture sendOneWayMessage (IServiceWireEndpointMessage msg);

    IServiceWireEndpointFuture close ();
}
