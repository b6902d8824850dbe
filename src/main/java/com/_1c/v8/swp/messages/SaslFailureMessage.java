/*
 * Wire message of type SASL_FAILURE with an optional cause. With a cause whose message is
 * "denied", toString gives "SASL_FAILURE[ cause=denied ]"; without one it gives only the type
 * name.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;

public final class SaslFailureMessage implements IServiceWireMessage {

    private final Throwable cause;

    public SaslFailureMessage() {
        cause = null;
    }

    public SaslFailureMessage(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return getType().toString()
                + (cause != null ? "[ cause=" + cause.getMessage() + " ]" : "");
    }

    @Override
    public MessageType getType() {
        return MessageType.SASL_FAILURE;
    }

    public Throwable getCause() {
        return cause;
    }

}
