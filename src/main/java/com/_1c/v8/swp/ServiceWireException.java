package com._1c.v8.swp;

/**
 * 
 * Базовая ошибка сервиса swp.
 * Например:
 * {@code ServiceWireConnectionException}
 * {@code ServiceWireBindException}
 * {@code ServiceWireAccessException}
 * {@code ServiceWireFormatException}
 *
 */
public class ServiceWireException extends Exception {


	/**
	 * Base of the swp exceptions. It extends Exception, so it is checked: callers must catch it or
	 * declare it.
	 */
	public ServiceWireException(String msg) {
		super(msg);
	}

	public ServiceWireException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public ServiceWireException(Throwable cause) {
		super(cause);
	}
	
}
