/*
 * Handles KeepAliveMessage, whose body is empty. formatMessage only checks the message type,
 * throwing IllegalArgumentException for any other type, and writes nothing. parseMessage reads
 * nothing from the buffer and returns a new KeepAliveMessage.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.KeepAliveMessage;

import org.jboss.netty.buffer.ChannelBuffer;

public class KeepAliveMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof KeepAliveMessage))
            throw new IllegalArgumentException("expected " + KeepAliveMessage.class.getName()); //$NON-NLS-1$
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // No bytes are consumed, so the buffer position is unchanged after parsing.
        return new KeepAliveMessage();
    }

}
