/*
 * Wire message of type ENDPOINT_FAILURE reporting an error for a service, optionally narrowed to
 * one endpoint, with an optional cause. The two-argument constructor leaves endpointId null; any
 * field may be null and toString skips each null part.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.endpoints.EndpointId;
import com._1c.v8.swp.endpoints.ServiceId;

public final class EndpointFailureMessage implements IServiceWireMessage {

    private final ServiceId serviceId;
    private final EndpointId endpointId;
    private final Throwable cause;

    public EndpointFailureMessage(ServiceId serviceId, Throwable cause) {
        this.serviceId = serviceId;
        this.endpointId = null;
        this.cause = cause;
    }

    public EndpointFailureMessage(ServiceId serviceId, EndpointId endpointId, Throwable cause) {
        this.serviceId = serviceId;
        this.endpointId = endpointId;
        this.cause = cause;
    }

    @Override
    public String toString() {
        // Each present part adds a leading space, and the string always closes with " ]". With
        // only a cause "boom" this gives "ENDPOINT_FAILURE[ cause=boom ]"; with nothing set it
        // gives "ENDPOINT_FAILURE[ ]".
        return getType().toString() + "[" +
                (serviceId != null ? " service=" + serviceId.toString() : "") +
                (endpointId != null ? " endpoint=" + endpointId.toString() : "") +
                (cause != null ? " cause=" + cause.getMessage() : "") +
                " ]";
    }

    @Override
    public MessageType getType() {
        return MessageType.ENDPOINT_FAILURE;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    public EndpointId getEndpointId() {
        return endpointId;
    }

    public Throwable getCause() {
        return cause;
    }
}
