/*
 * Wire message of type ENDPOINT_CLOSE that names the endpoint being closed by its EndpointId. The
 * constructor accepts null, but toString dereferences the id.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.endpoints.EndpointId;

public final class EndpointCloseMessage implements IServiceWireMessage {

    private final EndpointId endpointId;

    public EndpointCloseMessage(EndpointId endpointId) {
        this.endpointId = endpointId;
    }

    @Override
    public String toString() {
        return getType().toString() + "[ endpoint=" + endpointId.toString() + " ]";
    }

    @Override
    public MessageType getType() {
        return MessageType.ENDPOINT_CLOSE;
    }

    public EndpointId getEndpointId() {
        return endpointId;
    }
}
