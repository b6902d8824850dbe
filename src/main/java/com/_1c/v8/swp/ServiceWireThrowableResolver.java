package com._1c.v8.swp;

import com._1c.v8.core.IThrowableResolver;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.endpoints.ServiceWireEndpointException;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * Resolver ошибок swp: знает исключения библиотеки и отправляет
 * {@link ServiceWireUnknownThrowable} под исходным именем класса.
 * 
 */
public final class ServiceWireThrowableResolver implements IThrowableResolver {

	private static final List<Class<?>> KNOWN_CLASSES = Arrays.<Class<?>> asList(ServiceWireException.class,
			ServiceWireConnectionException.class, ServiceWireBindException.class, ServiceWireAccessException.class,
			ServiceWireFormatException.class, ServiceWireCodecException.class, ServiceWireEndpointException.class);

	@Override
	public String resolveName(Throwable throwable) {
		if (throwable instanceof ServiceWireUnknownThrowable) {
			return ((ServiceWireUnknownThrowable) throwable).getClassName();
		}
		// Exact classes only: a subclass is left to the next resolver, which knows its own name.
		if (KNOWN_CLASSES.contains(throwable.getClass())) {
			return throwable.getClass().getName();
		}
		return null;
	}

	@Override
	public Throwable resolveThrowable(String className, String message) {
		if (ServiceWireException.class.getName().equals(className)) {
			return new ServiceWireException(message);
		}
		if (ServiceWireConnectionException.class.getName().equals(className)) {
			return new ServiceWireConnectionException(message);
		}
		if (ServiceWireBindException.class.getName().equals(className)) {
			return new ServiceWireBindException(message);
		}
		if (ServiceWireAccessException.class.getName().equals(className)) {
			return new ServiceWireAccessException(message);
		}
		if (ServiceWireFormatException.class.getName().equals(className)) {
			return new ServiceWireFormatException(message);
		}
		if (ServiceWireCodecException.class.getName().equals(className)) {
			return new ServiceWireCodecException(message);
		}
		if (ServiceWireEndpointException.class.getName().equals(className)) {
			return new ServiceWireEndpointException(message);
		}
		return null;
	}
}
