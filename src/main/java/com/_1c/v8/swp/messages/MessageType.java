package com._1c.v8.swp.messages;

/**
 * Each constant's raw byte is its code on the wire. The codes run without gaps from 0 to 16.
 */
public enum MessageType{
    NEGOTIATE((byte)0),
    CONNECT((byte)1),
    CONNECT_ACK((byte)2),
    START_TLS((byte)3),
    DISCONNECT((byte)4),

    SASL_NEGOTIATE((byte)5),
    SASL_AUTH((byte)6),
    SASL_CHALLENGE((byte)7),
    SASL_SUCCESS((byte)8),
    SASL_FAILURE((byte)9),
    SASL_ABORT((byte)10),

    ENDPOINT_OPEN((byte)11),
    ENDPOINT_OPEN_ACK((byte)12),
    ENDPOINT_CLOSE((byte)13),
    ENDPOINT_MESSAGE((byte)14),
    ENDPOINT_FAILURE((byte)15),

    KEEP_ALIVE((byte)16);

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
        switch (raw) {
            case 0:
                return NEGOTIATE;
            case 1:
                return CONNECT;
            case 2:
                return CONNECT_ACK;
            case 3:
                return START_TLS;
            case 4:
                return DISCONNECT;

            case 5:
                return SASL_NEGOTIATE;
            case 6:
                return SASL_AUTH;
            case 7:
                return SASL_CHALLENGE;
            case 8:
                return SASL_SUCCESS;
            case 9:
                return SASL_FAILURE;
            case 10:
                return SASL_ABORT;

            case 11:
                return ENDPOINT_OPEN;
            case 12:
                return ENDPOINT_OPEN_ACK;
            case 13:
                return ENDPOINT_CLOSE;
            case 14:
                return ENDPOINT_MESSAGE;
            case 15:
                return ENDPOINT_FAILURE;

            case 16:
                return KEEP_ALIVE;

            default:
                return null;
        }
    }
}
