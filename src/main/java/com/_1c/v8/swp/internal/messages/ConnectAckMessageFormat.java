/*
 * Writes and reads the body of a ConnectAckMessage, which is only its parameter map, through
 * WireFormatUtils with the given encoder or decoder. formatMessage throws IllegalArgumentException
 * for any other message type before it touches the buffer. parseMessage reads the map back and
 * wraps it in a new ConnectAckMessage.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.ConnectAckMessage;
import com._1c.v8.swp.messages.WireFormatUtils;

import java.util.Map;

import org.jboss.netty.buffer.ChannelBuffer;

public final class ConnectAckMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof ConnectAckMessage))
            throw new IllegalArgumentException("expected " + ConnectAckMessage.class.getName());  //$NON-NLS-1$

        ConnectAckMessage message = (ConnectAckMessage) msg;

        WireFormatUtils.formatParameters(buffer, encoder, message.getParameters());
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // The parameter map is the whole body, so nothing else is read after it.
        Map<String, ?> params = WireFormatUtils.parseParameters(buffer, decoder);
        return new ConnectAckMessage(params);
    }

}
