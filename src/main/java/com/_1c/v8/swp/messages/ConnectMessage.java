/*
 * Immutable wire message of type CONNECT that carries a non-null string-keyed parameter map. It
 * has the same shape and null check as ConnectAckMessage; only the reported type differs.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;

import java.util.Collections;
import java.util.Map;

public final class ConnectMessage implements IServiceWireMessage {

    private final Map<String, ?> parameters;

    public ConnectMessage(Map<String, ?> parameters) {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters must be specified");
        }
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        return getType().toString() + "[ " + parameters.toString() + " ]";
    }

    @Override
    public MessageType getType() {
        return MessageType.CONNECT;
    }

    public Map<String, ?> getParameters() {
        // A read-only view is built on each call; the stored map itself is the caller's original,
        // so its later changes stay visible here.
        return Collections.unmodifiableMap(parameters);
    }
}
