/*
 * Endpoint that binds a service id, an endpoint id and a message format to one connection. It has
 * no state beyond these four final fields. Sending, one-way sending and closing are all passed to
 * the connection, which receives this endpoint as an argument so it can read the id and format.
 * Each method returns the connection's future unchanged.
 */
package com._1c.v8.swp.endpoints;

import com._1c.v8.swp.IServiceWireConnection;

public final class ServiceWireEndpoint implements IServiceWireEndpoint {

	private final ServiceId serviceId;
	private final IServiceWireConnection connection;
	private final EndpointId endpointId;
	private final IServiceWireEndpointFormat format;

	public ServiceWireEndpoint(ServiceId serviceId, IServiceWireConnection connection, EndpointId endpointId,
			IServiceWireEndpointFormat format) {
		this.serviceId = serviceId;
		this.connection = connection;
		this.endpointId = endpointId;
		this.format = format;
	}

	/**
	 * @return the endpointId
	 */
	public EndpointId getId() {
		return endpointId;
	}

	/**
	 * @return the serviceId
	 */
	public ServiceId getServiceId() {
		return serviceId;
	}

	/**
	 * @return the connection
	 */
	public IServiceWireConnection getConnection() {
		return connection;
	}

	/**
	 * @return the format
	 */
	public IServiceWireEndpointFormat getFormat() {
		return format;
	}

	public IServiceWireEndpointFuture sendMessage(IServiceWireEndpointMessage msg) {
		return (this.connection.sendMessage(this, msg));
	}

	public IServiceWireEndpointFuture sendOneWayMessage(IServiceWireEndpointMessage msg) {
		return (this.connection.sendOneWayMessage(this, msg));
	}

	/**
	 * Closing goes through the connection as well, so this object itself never changes.
	 */
	public IServiceWireEndpointFuture close() {
		return (this.connection.closeEndpoint(this));
	}
}
