/*
 * Serializes a SaslFailureMessage as its cause Throwable, through WireFormatUtils and the
 * IThrowableResolver given at construction. parseMessage rebuilds the message from a parsed
 * Throwable using that same resolver. formatMessage throws IllegalArgumentException for any other
 * message type before writing.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.core.IThrowableResolver;
import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.SaslFailureMessage;
import com._1c.v8.swp.messages.WireFormatUtils;

import org.jboss.netty.buffer.ChannelBuffer;

public class SaslFailureMessageFormat implements IServiceWireMessageFormat {

    /**
     * Both methods use this one resolver, so a cause written by this format is read back through
     * the same resolver.
     */
    private final IThrowableResolver throwableResolver;

    public SaslFailureMessageFormat(IThrowableResolver throwableResolver) {

        this.throwableResolver = throwableResolver;
    }

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof SaslFailureMessage))
            throw new IllegalArgumentException("expected " + SaslFailureMessage.class.getName()); //$NON-NLS-1$

        SaslFailureMessage message = (SaslFailureMessage) msg;
        WireFormatUtils.formatThrowable(buffer, encoder, throwableResolver, message.getCause());
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        Throwable cause = WireFormatUtils.parseThrowable(buffer, decoder, throwableResolver);
        return new SaslFailureMessage(cause);
    }

}
