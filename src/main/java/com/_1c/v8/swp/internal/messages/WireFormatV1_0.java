/*
 * Implements version 1.0 of the service wire format. It reports version constants, gets codecs
 * from an injected factory, writes and reads the one-byte message type, and hands each message
 * body to a per-type formatter. Callers decode the type first and then pass it to parseMessage,
 * while formatMessage takes the type from the message itself. Most formatters are static instances
 * shared by every WireFormatV1_0, but the endpoint-failure formatter is built per instance because
 * it depends on the resolver given to the constructor. Codec errors from formatters are rethrown
 * as ServiceWireFormatException.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.core.DefaultThrowableResolver;
import com._1c.v8.core.IThrowableResolver;
import com._1c.v8.core.ThrowableResolverChain;
import com._1c.v8.swp.IServiceWireFormat;
import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.ProtocolConstants;
import com._1c.v8.swp.ServiceWireFormatException;
import com._1c.v8.swp.ServiceWireThrowableResolver;
import com._1c.v8.swp.codec.IServiceWireCodec;
import com._1c.v8.swp.codec.IServiceWireCodecFactory;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.MessageType;

import org.jboss.netty.buffer.ChannelBuffer;

public class WireFormatV1_0 implements IServiceWireFormat {

    /**
     * Default resolver chain, which places the service-wire resolver ahead of the default
     * resolver.
     */
    private static final IThrowableResolver DEFAULT_THROWABLE_RESOLVER = new ThrowableResolverChain(new ServiceWireThrowableResolver(),
            new DefaultThrowableResolver());

    private static final IServiceWireMessageFormat CONNECT_FORMAT = new ConnectMessageFormat();
    private static final IServiceWireMessageFormat CONNECT_ACK_FORMAT = new ConnectAckMessageFormat();
    private static final IServiceWireMessageFormat START_TLS_FORMAT = new StartTlsMessageFormat();
    /**
     * The disconnect and SASL failure formatters always use the default chain, whatever resolver
     * is passed to the constructor.
     */
    private static final IServiceWireMessageFormat DISCONNECT_FORMAT = new DisconnectMessageFormat(DEFAULT_THROWABLE_RESOLVER);
    private static final IServiceWireMessageFormat SASL_NEGOTIATE_FORMAT = new SaslNegotiateMessageFormat();
    private static final IServiceWireMessageFormat SASL_AUTH_FORMAT = new SaslAuthMessageFormat();
    private static final IServiceWireMessageFormat SASL_CHALLENGE_FORMAT = new SaslChallengeMessageFormat();
    private static final IServiceWireMessageFormat SASL_SUCCESS_FORMAT = new SaslSuccessMessageFormat();
    private static final IServiceWireMessageFormat SASL_FAILURE_FORMAT = new SaslFailureMessageFormat(DEFAULT_THROWABLE_RESOLVER);
    private static final IServiceWireMessageFormat SASL_ABORT_FORMAT = new SaslAbortMessageFormat();
    private static final IServiceWireMessageFormat ENDPOINT_OPEN_FORMAT = new EndpointOpenMessageFormat();
    private static final IServiceWireMessageFormat ENDPOINT_OPEN_ACK_FORMAT = new EndpointOpenAckMessageFormat();
    private static final IServiceWireMessageFormat ENDPOINT_CLOSE_FORMAT = new EndpointCloseMessageFormat();
    private static final IServiceWireMessageFormat KEEP_ALIVE_FORMAT = new KeepAliveMessageFormat();
    private final IServiceWireCodecFactory codecFactory;
    private final short codecVersion;
    private final IThrowableResolver throwableResolver;
    /**
     * This formatter is created per instance because its resolver chain begins with the caller's
     * resolver when one is supplied.
     */
    private final IServiceWireMessageFormat endpointFailureFormat;

    public WireFormatV1_0(IServiceWireCodecFactory codecFactory, short codecVersion,
            IThrowableResolver throwableResolver) {
        this.codecFactory = codecFactory;
        this.codecVersion = codecVersion;
        // A null resolver, or one that is already a ServiceWireThrowableResolver, falls back to
        // the default chain, which contains one. Any other resolver is stored as given, and for
        // endpoint failures it is put in front of the default chain. getThrowableResolver
        // therefore returns the caller's resolver itself, not that chain.
        if (throwableResolver == null || throwableResolver instanceof ServiceWireThrowableResolver) {
            this.throwableResolver = DEFAULT_THROWABLE_RESOLVER;
            this.endpointFailureFormat = new EndpointFailureMessageFormat(DEFAULT_THROWABLE_RESOLVER);
        } else {
            this.throwableResolver = throwableResolver;
            this.endpointFailureFormat = new EndpointFailureMessageFormat(
                    new ThrowableResolverChain(throwableResolver, DEFAULT_THROWABLE_RESOLVER));
        }
    }

    @Override
    public short getVersion() {
        // Fixed at VERSION_1_0 whatever the codecVersion is, since codecVersion only selects the
        // codec.
        return ProtocolConstants.VERSION_1_0;
    }

    @Override
    public short getCodecVersion() {
        return codecVersion;
    }

    @Override
    public IThrowableResolver getThrowableResolver() {
        return throwableResolver;
    }

    @Override
    public IServiceWireCodec createCodec() throws ServiceWireCodecException {
        // Uses the codec version fixed at construction for every codec requested.
        return codecFactory.createCodec(codecVersion);
    }

    @Override
    public void encodeType(ChannelBuffer dst, IServiceWireEncoder encoder, MessageType type) throws ServiceWireCodecException {
        // The type is sent as a single byte from MessageType.raw(), and decodeType reverses this.
        encoder.encodeByte(dst, type.raw());
    }

    @Override
    public MessageType decodeType(ChannelBuffer src, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        byte code = decoder.decodeByte(src);
        // fromByte returns null for an unrecognised byte, which is turned into a codec exception
        // so callers never receive a null type.
        MessageType result = MessageType.fromByte(code);
        if (result == null) {
            throw new ServiceWireCodecException("message type expected");
        }
        return result;
    }

    @Override
    public void formatMessage(ChannelBuffer dst, IServiceWireEncoder encoder, IServiceWireMessage msg) throws ServiceWireFormatException {
        // Only ServiceWireCodecException is wrapped. An IllegalArgumentException from getFormat,
        // or from a formatter's class check, reaches the caller unchanged.
        IServiceWireMessageFormat messageFormat = getFormat(msg.getType());
        try {
            messageFormat.formatMessage(dst, encoder, msg);
        } catch (ServiceWireCodecException e) {
            throw new ServiceWireFormatException("Message format error", e);
        }
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer data, IServiceWireDecoder decoder, MessageType messageType) throws ServiceWireFormatException {
        // Only the body is read here, so the type byte must already have been consumed, for
        // example by decodeType.
        IServiceWireMessageFormat messageFormat = getFormat(messageType);
        try {
            return messageFormat.parseMessage(data, decoder);
        } catch (ServiceWireCodecException e) {
            throw new ServiceWireFormatException("Message format error", e);
        }
    }

    private IServiceWireMessageFormat getFormat(MessageType messageType) {
        // ENDPOINT_FAILURE is the only case that returns an instance field, and the other cases
        // return shared static formatters. A null messageType makes this switch throw
        // NullPointerException.
        switch (messageType) {
        case CONNECT:
            return CONNECT_FORMAT;
        case CONNECT_ACK:
            return CONNECT_ACK_FORMAT;
        case START_TLS:
            return START_TLS_FORMAT;
        case DISCONNECT:
            return DISCONNECT_FORMAT;
        case SASL_NEGOTIATE:
            return SASL_NEGOTIATE_FORMAT;
        case SASL_AUTH:
            return SASL_AUTH_FORMAT;
        case SASL_CHALLENGE:
            return SASL_CHALLENGE_FORMAT;
        case SASL_SUCCESS:
            return SASL_SUCCESS_FORMAT;
        case SASL_FAILURE:
            return SASL_FAILURE_FORMAT;
        case SASL_ABORT:
            return SASL_ABORT_FORMAT;
        case ENDPOINT_OPEN:
            return ENDPOINT_OPEN_FORMAT;
        case ENDPOINT_OPEN_ACK:
            return ENDPOINT_OPEN_ACK_FORMAT;
        case ENDPOINT_CLOSE:
            return ENDPOINT_CLOSE_FORMAT;
        case ENDPOINT_FAILURE:
            return endpointFailureFormat;
        case KEEP_ALIVE:
            return KEEP_ALIVE_FORMAT;
        // Reached by any MessageType constant that has no case above.
        default:
            throw new IllegalArgumentException("unknown message type");
        }
    }

}
