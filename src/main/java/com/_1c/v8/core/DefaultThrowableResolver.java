package com._1c.v8.core;

import java.lang.reflect.Constructor;

/**
 * Sends a throwable under its own class name, and makes a throwable again by loading the named
 * class and calling its public (String) constructor.
 */
public final class DefaultThrowableResolver implements IThrowableResolver {

	@Override
	public String resolveName(Throwable throwable) {
		return throwable.getClass().getName();
	}

	/**
	 * @return {@code null} when the class cannot be loaded, is not a Throwable, has no public
	 *         (String) constructor or cannot be made.
	 */
	@Override
	public Throwable resolveThrowable(String className, String message) {
		try {
			Class<? extends Throwable> clazz = Class.forName(className).asSubclass(Throwable.class);
			Constructor<? extends Throwable> constructor = clazz.getConstructor(String.class);
			return constructor.newInstance(message);
		} catch (Exception e) {
			return null;
		}
	}
}
