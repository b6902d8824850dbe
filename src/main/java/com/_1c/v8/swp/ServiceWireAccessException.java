/*
 * A ServiceWireException subtype, so a catch of the base type also catches it; each constructor
 * only forwards its message and cause to the superclass.
 */
package com._1c.v8.swp;

/**
 * 
 * Ошибка нарушения доступности к определенному объекту/сервису/endpoint'у.
 * 
 *
 */
public class ServiceWireAccessException extends ServiceWireException
{
	public ServiceWireAccessException(String s)
	{
		super(s);
	}
	
	public ServiceWireAccessException(String s, Throwable throwable)
	{
		super(s, throwable);
	}

	public ServiceWireAccessException(Throwable throwable)
	{
		super(throwable);
	}
}
