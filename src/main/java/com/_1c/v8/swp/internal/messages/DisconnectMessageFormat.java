/*
 * Serializes the body of a DisconnectMessage, which is its cause Throwable, and rebuilds the
 * message from it. The IThrowableResolver given at construction is passed to WireFormatUtils in
 * both directions, so one instance writes and reads throwables through the same resolver.
 * formatMessage throws IllegalArgumentException for any other message type before writing
 * anything.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.core.IThrowableResolver;
import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.DisconnectMessage;
import com._1c.v8.swp.messages.WireFormatUtils;

import org.jboss.netty.buffer.ChannelBuffer;

public class DisconnectMessageFormat implements IServiceWireMessageFormat {

    /**
     * Shared by formatMessage and parseMessage and fixed for the life of this format.
     */
    private final IThrowableResolver throwableResolver;

    public DisconnectMessageFormat(IThrowableResolver throwableResolver) {
        this.throwableResolver = throwableResolver;
    }

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof DisconnectMessage))
            throw new IllegalArgumentException("expected " + DisconnectMessage.class.getName());  //$NON-NLS-1$

        DisconnectMessage message = (DisconnectMessage) msg;
        WireFormatUtils.formatThrowable(buffer, encoder, throwableResolver, message.getCause());
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // The Throwable that WireFormatUtils produces with this resolver becomes the cause of the
        // new message.
        Throwable cause = WireFormatUtils.parseThrowable(buffer, decoder, throwableResolver);
        return new DisconnectMessage(cause);
    }

}
