package com._1c.v8.swp;

/**
 * 
 * Ошибка произошедшая во время процесса соединения с
 * удаленным адресом.
 * 
 *
 */
public class ServiceWireConnectionException extends ServiceWireException {


	/**
	 * Adds no state; message and cause pass straight to ServiceWireException, so only the type
	 * differs.
	 */
	public ServiceWireConnectionException(String s) {
		super(s);

	}

	public ServiceWireConnectionException(String s, Throwable throwable) {
		super(s, throwable);
	}

	public ServiceWireConnectionException(Throwable throwable) {
		super(throwable);
	}

}
