/*
 * Wire message of type ENDPOINT_OPEN asking to open an endpoint on a service, with optional
 * parameters. The map is made read-only once in the constructor and left null if none was given.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.endpoints.ServiceId;

import java.util.Collections;
import java.util.Map;

public final class EndpointOpenMessage implements IServiceWireMessage {

    private final ServiceId serviceId;
    private final Map<String, ?> parameters;

    public EndpointOpenMessage(ServiceId serviceId, Map<String, ?> parameters) {
        this.serviceId = serviceId;
        this.parameters = parameters != null ? Collections.unmodifiableMap(parameters) : null;
    }

    @Override
    public String toString() {
        // The service id must be non-null for this to succeed. A null parameter map prints as
        // "params=null".
        return getType().toString() + "[ service=" + serviceId.toString() + ", params="
                + parameters + " ]";
    }

    @Override
    public MessageType getType() {
        return MessageType.ENDPOINT_OPEN;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    public Map<String, ?> getParameters() {
        return parameters;
    }
}
