/*
 * Final ServiceWireException subtype that ServiceWireFormatFactory.createFormat throws for any
 * version other than VERSION_1_0; each constructor forwards message and cause unchanged.
 */
package com._1c.v8.swp;

/**
 * 
 * Ошибка возникающая при попытке декодирования/кодирования сообщения.
 * 
 * 
 */
public final class ServiceWireFormatException extends ServiceWireException 
{

	public ServiceWireFormatException(String s)
	{
		super(s);
	}
	
	public ServiceWireFormatException(String s, Throwable throwable)
	{
		super(s, throwable);
	}

	public ServiceWireFormatException(Throwable throwable)
	{
		super(throwable);
	}
}
