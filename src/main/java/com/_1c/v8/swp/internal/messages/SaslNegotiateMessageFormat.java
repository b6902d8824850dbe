/*
 * Converts a SASL negotiate message to and from its wire body, which is only the array of
 * mechanism names. Formatting and parsing both go through the CodecUtils string-array helpers, so
 * the two directions match as long as those helpers do.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.CodecUtils;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.SaslNegotiateMessage;

import org.jboss.netty.buffer.ChannelBuffer;

/**
 * Format for {@link SaslNegotiateMessage}.
 * 
 */
public class SaslNegotiateMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer dst, IServiceWireEncoder encoder, IServiceWireMessage msg) throws ServiceWireCodecException {
        // Rejects any other message type before the cast below, so a wrong message raises
        // IllegalArgumentException naming the expected class instead of a ClassCastException.
        if (!(msg instanceof SaslNegotiateMessage)) {
            throw new IllegalArgumentException("expected " + SaslNegotiateMessage.class.getName());
        }
        SaslNegotiateMessage message = (SaslNegotiateMessage) msg;
        String[] mechanisms = message.getMechanisms();
        CodecUtils.encodeStringArray(dst, encoder, mechanisms);
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer data, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // Reads the body in the same shape formatMessage writes it, since the array is the only
        // thing encoded.
        String[] mechanisms = CodecUtils.decodeStringArray(data, decoder);
        return new SaslNegotiateMessage(mechanisms);
    }

}
