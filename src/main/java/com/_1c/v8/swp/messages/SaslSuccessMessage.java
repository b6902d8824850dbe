/*
 * Field-less wire message of type SASL_SUCCESS; toString returns the type name only.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;

public final class SaslSuccessMessage implements IServiceWireMessage {

    @Override
    public String toString() {
        return getType().toString();
    }

    @Override
    public MessageType getType() {
        return MessageType.SASL_SUCCESS;
    }
}
