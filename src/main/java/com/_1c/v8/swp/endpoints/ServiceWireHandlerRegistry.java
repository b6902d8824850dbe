/*
 * Maps endpoint ids to the service and handler serving each one. openEndpoint gets a handler from
 * the factory, runs its open hook, then stores it under a fresh id; dispatchMessage and
 * getServiceFormat look the handler up by id; closeEndpoint and closeAll remove entries and run
 * close hooks. The id counter and both maps are guarded by this object's monitor and are changed
 * together, so an id is in both maps or in neither. Hooks and handler calls run outside the lock.
 */
package com._1c.v8.swp.endpoints;

import com._1c.v8.swp.codec.IServiceWireCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ServiceWireHandlerRegistry 
	implements IServiceWireHandlerRegistry
{
	private final static Logger logger = Logger.getLogger (ServiceWireHandlerRegistry.class.getName ());
	
	private final IServiceWireHandlerFactory handlerFactory;
	/**
	 * Last id handed out; ids start at 1 because the counter is incremented from 0 before use.
	 */
	private int lastEndpointId = 0;
	private Map<EndpointId, ServiceId> serviceIds = new TreeMap<EndpointId, ServiceId> ();
	private Map<EndpointId, IServiceWireEndpointHandler> serviceHandlers = new TreeMap<EndpointId, IServiceWireEndpointHandler> ();

	public ServiceWireHandlerRegistry(IServiceWireHandlerFactory handlerFactory) {
		if (handlerFactory == null) {
			throw new IllegalArgumentException("handlerFactory");
		}

		this.handlerFactory = handlerFactory;
	}

	@Override
	public EndpointId openEndpoint(ServiceId serviceId, IServiceWireCodec codec) throws ServiceWireEndpointException {
		// A null handler means the factory has nothing for this service.
		IServiceWireEndpointHandler handler = handlerFactory.createHandler(serviceId, codec);
		if (handler == null) {
			throw new ServiceWireEndpointException("service handler doesn`t exist");
		}

		// The open hook runs before an id is assigned, so a failing hook leaves no entry behind.
		if (handler instanceof IServiceWireHandlerLifecycle) {
			IServiceWireHandlerLifecycle lifecycle = (IServiceWireHandlerLifecycle) handler;
			try {
				lifecycle.onOpenEndpoint();
			} catch (ServiceWireEndpointException e) {
				if (logger.isLoggable(Level.FINE)) {
					logger.log(Level.FINE,
							String.format("Endpoint service: %s - opened with error.", serviceId.toString()), e);
				}
				// Endpoint exceptions are rethrown as they are; any other exception is wrapped
				// below.
				throw e;
			} catch (Exception e) {
				if (logger.isLoggable(Level.FINE)) {
					logger.log(Level.FINE,
							String.format("Endpoint of service: %s - opened with error.", serviceId.toString()),
							e);
				}
				throw new ServiceWireEndpointException(e);
			}
		}

		EndpointId endpointId = null;
		// The increment and both inserts share one lock, so concurrent opens never get the same id
		// and lookups never see half an entry.
		synchronized (ServiceWireHandlerRegistry.this) {
			endpointId = new EndpointId(++ServiceWireHandlerRegistry.this.lastEndpointId);
			this.serviceIds.put(endpointId, serviceId);
			this.serviceHandlers.put(endpointId, handler);
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.FINE,
					String.format("Endpoint %s of service: %s - opened.", endpointId.toString(),
							(serviceId != null ? serviceId : "")));
		}

		return endpointId;
	}

	@Override
	public void closeEndpoint(EndpointId endpointId) {
		ServiceId serviceId = null;
		IServiceWireEndpointHandler handler = null;

		synchronized (ServiceWireHandlerRegistry.this) {
			// Both removals happen under the lock; the close hook runs after the lock is released.
			serviceId = this.serviceIds.remove(endpointId);
			handler = this.serviceHandlers.remove(endpointId);
		}

		// An unknown or already closed id throws IllegalStateException.
		if (serviceId == null || handler == null) {
			throw new IllegalStateException();
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.FINE,
					String.format("Endpoint %s of service: %s - closed.", endpointId.toString(),
							serviceId.toString()));
		}

		if (handler instanceof IServiceWireHandlerLifecycle) {
			IServiceWireHandlerLifecycle lifecycle = (IServiceWireHandlerLifecycle) handler;
			try {
				// A failing close hook is only logged; the endpoint has already been removed.
				lifecycle.onCloseEndpoint();
			} catch (Exception e) {
				if (logger.isLoggable(Level.FINE)) {
					logger.log(Level.FINE,
							String.format("Endpoint %s of service: %s - closed with error.", endpointId.toString(),
									serviceId.toString()),
							e);
				}
			}
		}
	}

	@Override
	public synchronized ServiceId getServiceId(EndpointId endpointId) {
		return this.serviceIds.get(endpointId);
	}

	@Override
	public synchronized IServiceWireEndpointFormat getServiceFormat(EndpointId endpointId)
			throws ServiceWireEndpointException {
		IServiceWireEndpointHandler handler = null;
		synchronized (ServiceWireHandlerRegistry.this) {
			handler = this.serviceHandlers.get(endpointId);
		}

		// An unknown id fails with an endpoint exception instead of returning null.
		if (handler == null) {
			throw new ServiceWireEndpointException("service handler doesn`t exist");
		}

		return handler.getFormat();
	}

	@Override
	public IServiceWireEndpointMessage dispatchMessage(EndpointId endpointId, IServiceWireEndpointMessage msg)
			throws ServiceWireEndpointException {
		IServiceWireEndpointHandler handler = null;
		// Only the lookup holds the lock; the handler runs with no registry lock held.
		synchronized (ServiceWireHandlerRegistry.this) {
			handler = this.serviceHandlers.get(endpointId);
		}
		if (handler == null) {
			throw new ServiceWireEndpointException("service handler doesn`t exist");
		}

		try {
			return handler.handleMessage(msg);
		} catch (Exception e) {
			// Every handler exception is wrapped, with the original kept as the cause.
			throw new ServiceWireEndpointException("service handler error", e);
		}
	}

	@Override
	public void closeAll() {
		// Copies and clears both maps under the lock, then runs close hooks outside it; endpoints
		// opened during this loop are not closed by it.
		Map<EndpointId, ServiceId> services = new HashMap<EndpointId, ServiceId>();
		Map<EndpointId, IServiceWireEndpointHandler> handlers = new HashMap<EndpointId, IServiceWireEndpointHandler>();
		synchronized (ServiceWireHandlerRegistry.this) {
			services.putAll(this.serviceIds);
			this.serviceIds.clear();
			handlers.putAll(this.serviceHandlers);
			this.serviceHandlers.clear();
		}

		for (EndpointId endpointId : handlers.keySet()) {
			// Both maps always hold the same keys, so serviceId is non-null for every handler.
			ServiceId serviceId = services.get(endpointId);
			IServiceWireEndpointHandler handler = handlers.get(endpointId);
			if (handler instanceof IServiceWireHandlerLifecycle) {
				IServiceWireHandlerLifecycle lifecycle = (IServiceWireHandlerLifecycle) handler;
				try {
					// If one hook fails, it is logged and the loop goes on to the next endpoint.
					lifecycle.onCloseEndpoint();
					if (logger.isLoggable(Level.FINE)) {
						logger.log(Level.FINE, String.format("Endpoint %s of service: %s - closed.",
								endpointId.toString(), serviceId.toString()));
					}
				} catch (Exception e) {
					if (logger.isLoggable(Level.FINE)) {
						logger.log(Level.FINE,
								String.format("Endpoint %s of service: %s - closed with error.",
										endpointId.toString(), serviceId.toString()),
								e);
					}
				}
			}
		}
	}

}
