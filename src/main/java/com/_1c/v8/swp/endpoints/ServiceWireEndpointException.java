/*
 * Error type for endpoint operations, with message, cause, and message-plus-cause constructors.
 */
package com._1c.v8.swp.endpoints;

import com._1c.v8.swp.ServiceWireException;

public final class ServiceWireEndpointException  extends ServiceWireException
{
	public ServiceWireEndpointException(String msg)
    {
        super (msg);
    }
    public ServiceWireEndpointException(String msg, Throwable tr)
    {
        super (msg, tr);
    }
    public ServiceWireEndpointException(Throwable tr)
    {
        super (tr);
    }
}
