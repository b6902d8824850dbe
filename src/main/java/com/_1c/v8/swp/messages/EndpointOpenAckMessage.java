/*
 * Wire message of type ENDPOINT_OPEN_ACK that answers an open request with the service, the
 * assigned endpoint id and optional parameters. The parameter map is wrapped read-only once at
 * construction, and a null map stays null.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.endpoints.EndpointId;
import com._1c.v8.swp.endpoints.ServiceId;

import java.util.Collections;
import java.util.Map;

public final class EndpointOpenAckMessage implements IServiceWireMessage {

    private final ServiceId serviceId;
    private final EndpointId endpointId;
    private final Map<String, ?> parameters;

    public EndpointOpenAckMessage(ServiceId serviceId, EndpointId endpointId,
            Map<String, ?> parameters) {
        this.serviceId = serviceId;
        this.endpointId = endpointId;
        // Unlike the CONNECT messages, wrapping happens here rather than in the getter, so
        // getParameters returns the same view every time and may return null.
        this.parameters = parameters != null ? Collections.unmodifiableMap(parameters) : null;
    }

    @Override
    public String toString() {
        // Parameters are concatenated directly, so a null map prints as "params=null". The service
        // and endpoint are dereferenced and must be non-null here.
        return getType().toString() + "["
                + " service=" + serviceId.toString()
                + ", endpoint=" + endpointId.toString()
                + ", params=" + parameters
                + " ]";
    }

    @Override
    public MessageType getType() {
        return MessageType.ENDPOINT_OPEN_ACK;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    public EndpointId getEndpointId() {
        return endpointId;
    }

    public Map<String, ?> getParameters() {
        return parameters;
    }
}
