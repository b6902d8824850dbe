/*
 * Writes and reads the body of a ConnectMessage, which is only its parameter map, through
 * WireFormatUtils with the given encoder or decoder. formatMessage throws IllegalArgumentException
 * for any other message type before writing. parseMessage rebuilds a ConnectMessage from the
 * parsed map.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.ConnectMessage;
import com._1c.v8.swp.messages.WireFormatUtils;

import java.util.Map;

import org.jboss.netty.buffer.ChannelBuffer;

public final class ConnectMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof ConnectMessage))
            throw new IllegalArgumentException("expected " + ConnectMessage.class.getName());  //$NON-NLS-1$

        ConnectMessage message = (ConnectMessage) msg;

        WireFormatUtils.formatParameters(buffer, encoder, message.getParameters());
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // Format and parse both handle just the parameter map, so their layouts match.
        Map<String, ?> params = WireFormatUtils.parseParameters(buffer, decoder);
        return new ConnectMessage(params);
    }

}
