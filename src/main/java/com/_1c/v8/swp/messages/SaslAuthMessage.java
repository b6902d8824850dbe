/*
 * Wire message of type SASL_AUTH that names the chosen mechanism and carries an optional initial
 * response as raw bytes. The byte array is kept and returned by reference, not copied.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;

public final class SaslAuthMessage implements IServiceWireMessage {

    private final String mechanism;
    private final byte[] initialResponse;

    public SaslAuthMessage(String mechanism, byte[] initialResponse) {
        this.mechanism = mechanism;
        this.initialResponse = initialResponse;
    }

    @Override
    public String toString() {
        // Only the mechanism is printed; the response bytes are left out of the string form.
        return getType().toString() + "[ mechanism=" + mechanism + " ]";
    }

    @Override
    public MessageType getType() {
        return MessageType.SASL_AUTH;
    }

    public String getMechanism() {
        return mechanism;
    }

    public byte[] getInitialResponse() {
        return initialResponse;
    }

}
