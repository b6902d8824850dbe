/*
 * Wire message of type DISCONNECT with an optional cause. The cause is null when the no-argument
 * constructor is used.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;

public final class DisconnectMessage implements IServiceWireMessage {

    private final Throwable cause;

    public DisconnectMessage() {
        cause = null;
    }

    public DisconnectMessage(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        // The bracketed part appears only when a cause exists. For example, a cause with message
        // "closed" gives "DISCONNECT[ cause=closed ]", and no cause gives plain "DISCONNECT".
        return getType().toString()
                + (cause != null ? "[ cause=" + cause.getMessage() + " ]" : "");
    }

    @Override
    public MessageType getType() {
        return MessageType.DISCONNECT;
    }

    public Throwable getCause() {
        return cause;
    }

}
