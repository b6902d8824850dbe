package com._1c.v8.swp;

/**
 * 
 * Ошибка произошедшая во время процесса добавления слушателя для определенного локального адреса.
 * 
 *
 */
public class ServiceWireBindException extends ServiceWireException {

	/**
	 * Adds no state; message and cause pass straight to ServiceWireException, so only the type
	 * differs.
	 */
	public ServiceWireBindException(String s) {
		super(s);
	}

	public ServiceWireBindException(String s, Throwable throwable) {
		super(s, throwable);
	}

	public ServiceWireBindException(Throwable throwable) {
		super(throwable);
	}

}
