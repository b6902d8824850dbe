package com._1c.v8.swp;

import com._1c.v8.core.DefaultThrowableResolver;
import com._1c.v8.core.IThrowableResolver;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.endpoints.ServiceWireEndpointException;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * Resolver ошибок swp: знает исключения библиотеки и отправляет
 * {@link ServiceWireUnknownThrowable} под исходным именем класса.
 * 
 */
public final class ServiceWireThrowableResolver implements IThrowableResolver {

	private static final Set<String> KNOWN_NAMES = new HashSet<String>();

	static {
		for (Class<?> clazz : new Class<?>[] { ServiceWireException.class, ServiceWireConnectionException.class,
				ServiceWireBindException.class, ServiceWireAccessException.class, ServiceWireFormatException.class,
				ServiceWireCodecException.class, ServiceWireEndpointException.class }) {
			KNOWN_NAMES.add(clazz.getName());
		}
	}

	/**
	 * Each known class has a public (String) constructor, through which this one makes it again.
	 */
	private static final IThrowableResolver BY_CLASS_NAME = new DefaultThrowableResolver();

	@Override
	public String resolveName(Throwable throwable) {
		if (throwable instanceof ServiceWireUnknownThrowable) {
			return ((ServiceWireUnknownThrowable) throwable).getClassName();
		}
		// Exact classes only: a subclass is left to the next resolver, which knows its own name.
		String name = throwable.getClass().getName();
		return KNOWN_NAMES.contains(name) ? name : null;
	}

	@Override
	public Throwable resolveThrowable(String className, String message) {
		return KNOWN_NAMES.contains(className) ? BY_CLASS_NAME.resolveThrowable(className, message) : null;
	}
}
