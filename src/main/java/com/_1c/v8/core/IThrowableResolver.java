package com._1c.v8.core;

/**
 * Maps throwables to the class names sent on the wire, and names and messages read from the wire
 * back to throwables.
 */
public interface IThrowableResolver {

	/**
	 * @param throwable - the throwable to send.
	 * @return the class name to send for it, or {@code null} if this resolver does not know it.
	 */
	String resolveName(Throwable throwable);

	/**
	 * @param className - the class name read from the wire.
	 * @param message - the message read from the wire, may be {@code null}.
	 * @return a new throwable for that name, or {@code null} if this resolver does not know it.
	 */
	Throwable resolveThrowable(String className, String message);
}
