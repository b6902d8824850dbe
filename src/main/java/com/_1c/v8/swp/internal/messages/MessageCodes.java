package com._1c.v8.swp.internal.messages;

public class MessageCodes {

    /**
     * Packet type for negotiation.
     */
    public static final byte NEGOTIATE = 0;

    /**
     * Packet type for connection establishment.
     */
    public static final byte CONNECT = 1;

    /**
     * Packet type for connection establish acknowledgment.
     */
    public static final byte CONNECT_ACK = 2;

    /**
     * Packet type for transport layer security negotiation.
     */
    public static final byte START_TLS = 3;

    /**
     * Packet type for connection disconnection.
     */
    public static final byte DISCONNECT = 4;

    /**
     * Packet type for authentication negotiation.
     */
    public static final byte SASL_NEGOTIATE = 5;

    /**
     * Packet type for client authentication response containing sasl mechanism selection and initial response.
     */
    public static final byte SASL_AUTH = 6;

    /**
     * Packet type for client authentication continue.
     */
    public static final byte SASL_CHALLENGE = 7;

    /**
     * Packet type for client authentication success response.
     */
    public static final byte SASL_SUCCESS = 8;

    /**
     * Packet type for client authentication failure response.
     */
    public static final byte SASL_FAILURE = 9;

    /**
     * Packet type for client authentication abort request.
     */
    public static final byte SASL_ABORT = 10;

    /**
     * Packet type for service endpoint open request.
     */
    public static final byte ENDPOINT_OPEN = 11;

    /**
     * Packet type for service endpoint open acknowledgment.
     */
    public static final byte ENDPOINT_OPEN_ACK = 12;

    /**
     * Packet type for service endpoint close.
     */
    public static final byte ENDPOINT_CLOSE = 13;

    /**
     * Packet type for service endpoint messages.
     */
    public static final byte ENDPOINT_MESSAGE = 14;

    /**
     * Packet type for service endpoint failure.
     */
    public static final byte ENDPOINT_FAILURE = 15;

    /**
     * Packet type for keep-alive.
     */
    public static final byte KEEP_ALIVE = 16;

    private MessageCodes() {
    }

}
