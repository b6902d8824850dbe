/*
 * Wire message of type SASL_NEGOTIATE that lists the mechanism names on offer. The array is stored
 * and returned as is.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;

import java.util.Arrays;

public final class SaslNegotiateMessage implements IServiceWireMessage {

    private final String[] mechanisms;

    public SaslNegotiateMessage(String[] mechanisms) {
        this.mechanisms = mechanisms;
    }

    @Override
    public MessageType getType() {
        return MessageType.SASL_NEGOTIATE;
    }

    public String[] getMechanisms() {
        return mechanisms;
    }

    @Override
    public String toString() {
        // Arrays.toString accepts a null array and prints "null", so a message built with null
        // still formats.
        return getType().toString()
                + "[ " + Arrays.toString(mechanisms) + " ]";
    }
}
