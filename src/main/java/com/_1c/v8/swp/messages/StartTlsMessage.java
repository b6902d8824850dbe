/*
 * Field-less wire message of type START_TLS whose string form is the type name.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;

public final class StartTlsMessage implements IServiceWireMessage {

    @Override
    public String toString() {
        return getType().toString();
    }

    @Override
    public MessageType getType() {
        return MessageType.START_TLS;
    }

}
