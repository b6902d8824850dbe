/*
 * Immutable wire message of type CONNECT_ACK that carries a string-keyed parameter map. The
 * constructor rejects a null map, so getParameters and toString can always dereference it.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;

import java.util.Collections;
import java.util.Map;

public final class ConnectAckMessage implements IServiceWireMessage {

    private final Map<String, ?> parameters;

    public ConnectAckMessage(Map<String, ?> parameters) {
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
        return MessageType.CONNECT_ACK;
    }

    public Map<String, ?> getParameters() {
        // The map is stored as given and wrapped here on each call. Callers get a read-only view,
        // but later changes by whoever built the map still show through.
        return Collections.unmodifiableMap(parameters);
    }

}
