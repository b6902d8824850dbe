/*
 * Enumerates every wire message kind and ties each to a one-byte code from MessageCodes. raw()
 * gives the byte for encoding, and fromByte maps a received byte back to the constant, so the two
 * directions must stay in step.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.internal.messages.MessageCodes;

public enum MessageType{
    NEGOTIATE(MessageCodes.NEGOTIATE),
    CONNECT(MessageCodes.CONNECT),
    CONNECT_ACK(MessageCodes.CONNECT_ACK),
    START_TLS(MessageCodes.START_TLS),
    DISCONNECT(MessageCodes.DISCONNECT),

    SASL_NEGOTIATE(MessageCodes.SASL_NEGOTIATE),
    SASL_AUTH(MessageCodes.SASL_AUTH),
    SASL_CHALLENGE(MessageCodes.SASL_CHALLENGE),
    SASL_SUCCESS(MessageCodes.SASL_SUCCESS),
    SASL_FAILURE(MessageCodes.SASL_FAILURE),
    SASL_ABORT(MessageCodes.SASL_ABORT),

    ENDPOINT_OPEN(MessageCodes.ENDPOINT_OPEN),
    ENDPOINT_OPEN_ACK(MessageCodes.ENDPOINT_OPEN_ACK),
    ENDPOINT_CLOSE(MessageCodes.ENDPOINT_CLOSE),
    ENDPOINT_MESSAGE(MessageCodes.ENDPOINT_MESSAGE),
    ENDPOINT_FAILURE(MessageCodes.ENDPOINT_FAILURE),

    KEEP_ALIVE(MessageCodes.KEEP_ALIVE);

    /**
     * The byte written on the wire for this kind; it is set once per constant from MessageCodes.
     */
    private final byte raw;

    private MessageType(byte raw) {
        this.raw = raw;
    }

    public byte raw() {
        return raw;
    }

    /**
     * This switch must list every raw value given to the constants above, so a new type needs
     * both. Any other byte, including a negative one, gives null.
     */
    public static MessageType fromByte(byte raw) {
        // The case labels must be compile-time constants, which is why MessageCodes values are
        // used here rather than reading raw() from each constant. Two constants sharing a code
        // would not compile.
        switch (raw) {
            case MessageCodes.NEGOTIATE:
                return NEGOTIATE;
            case MessageCodes.CONNECT:
                return CONNECT;
            case MessageCodes.CONNECT_ACK:
                return CONNECT_ACK;
            case MessageCodes.START_TLS:
                return START_TLS;
            case MessageCodes.DISCONNECT:
                return DISCONNECT;

            case MessageCodes.SASL_NEGOTIATE:
                return SASL_NEGOTIATE;
            case MessageCodes.SASL_AUTH:
                return SASL_AUTH;
            case MessageCodes.SASL_CHALLENGE:
                return SASL_CHALLENGE;
            case MessageCodes.SASL_SUCCESS:
                return SASL_SUCCESS;
            case MessageCodes.SASL_FAILURE:
                return SASL_FAILURE;
            case MessageCodes.SASL_ABORT:
                return SASL_ABORT;

            case MessageCodes.ENDPOINT_OPEN:
                return ENDPOINT_OPEN;
            case MessageCodes.ENDPOINT_OPEN_ACK:
                return ENDPOINT_OPEN_ACK;
            case MessageCodes.ENDPOINT_CLOSE:
                return ENDPOINT_CLOSE;
            case MessageCodes.ENDPOINT_MESSAGE:
                return ENDPOINT_MESSAGE;
            case MessageCodes.ENDPOINT_FAILURE:
                return ENDPOINT_FAILURE;

            case MessageCodes.KEEP_ALIVE:
                return KEEP_ALIVE;

            default:
                return null;
        }
    }
}
