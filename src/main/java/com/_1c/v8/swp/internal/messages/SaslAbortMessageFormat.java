/*
 * Handles SaslAbortMessage, whose body is empty. formatMessage only checks the message type,
 * throwing IllegalArgumentException for any other type, and writes nothing. parseMessage ignores
 * the buffer and returns a new SaslAbortMessage.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.SaslAbortMessage;

import org.jboss.netty.buffer.ChannelBuffer;

public class SaslAbortMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof SaslAbortMessage))
            throw new IllegalArgumentException("expected " + SaslAbortMessage.class.getName()); //$NON-NLS-1$
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // The buffer and decoder are unused, and any bytes present stay unread.
        return new SaslAbortMessage();
    }

}
