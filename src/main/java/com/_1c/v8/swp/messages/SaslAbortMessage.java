/*
 * Field-less wire message of type SASL_ABORT. It does not override toString, so it prints with
 * Object's default form.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;

public final class SaslAbortMessage implements IServiceWireMessage {

    @Override
    public MessageType getType() {
        return MessageType.SASL_ABORT;
    }

}
