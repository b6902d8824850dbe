/*
 * Wire message of type SASL_CHALLENGE that carries one step of challenge bytes. The field is named
 * response but is exposed through getChallenge, and the array is shared rather than copied.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;

public final class SaslChallengeMessage implements IServiceWireMessage {

    private final byte[] response;

    public SaslChallengeMessage(byte[] response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return getType().toString();
    }

    @Override
    public MessageType getType() {
        return MessageType.SASL_CHALLENGE;
    }

    public byte[] getChallenge() {
        return response;
    }
}
