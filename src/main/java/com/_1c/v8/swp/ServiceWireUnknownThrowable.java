package com._1c.v8.swp;

/**
 * 
 * Ошибка, полученная по сети, класс которой не известен ни одному resolver'у.
 * Хранит исходное имя класса и сообщение.
 * 
 */
public class ServiceWireUnknownThrowable extends Exception {

	private final String className;

	/**
	 * The cause stays unset, so it can be given later with initCause.
	 * 
	 * @param className - имя класса исходной ошибки.
	 * @param message - сообщение исходной ошибки.
	 */
	public ServiceWireUnknownThrowable(String className, String message) {
		super(message);
		this.className = className;
	}

	/**
	 * @return имя класса исходной ошибки.
	 */
	public String getClassName() {
		return className;
	}

	@Override
	public String toString() {
		String message = getLocalizedMessage();
		return message != null ? className + ": " + message : className;
	}
}
