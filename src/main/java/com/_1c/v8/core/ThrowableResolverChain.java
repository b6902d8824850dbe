package com._1c.v8.core;

/**
 * Asks its resolvers in the order given and answers with the first result that is not null.
 */
public final class ThrowableResolverChain implements IThrowableResolver {

	private final IThrowableResolver[] resolvers;

	public ThrowableResolverChain(IThrowableResolver... resolvers) {
		this.resolvers = resolvers.clone();
	}

	@Override
	public String resolveName(Throwable throwable) {
		for (IThrowableResolver resolver : resolvers) {
			String name = resolver.resolveName(throwable);
			if (name != null) {
				return name;
			}
		}
		return null;
	}

	@Override
	public Throwable resolveThrowable(String className, String message) {
		for (IThrowableResolver resolver : resolvers) {
			Throwable throwable = resolver.resolveThrowable(className, message);
			if (throwable != null) {
				return throwable;
			}
		}
		return null;
	}
}
