/*
 * Handles the SASL success message, whose wire body is empty. Formatting only checks the message
 * class and writes nothing to the buffer, and parsing reads no bytes and returns a new message.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.SaslSuccessMessage;

import org.jboss.netty.buffer.ChannelBuffer;

/**
 * Format for {@link SaslSuccessMessage}.
 * 
 */
public class SaslSuccessMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer dst, IServiceWireEncoder encoder, IServiceWireMessage msg) throws ServiceWireCodecException {
        // The type check is all the work done here, and a mismatch raises IllegalArgumentException
        // rather than a codec exception.
        if (!(msg instanceof SaslSuccessMessage)) {
            throw new IllegalArgumentException("expected " + SaslSuccessMessage.class.getName());
        }
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer data, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // The buffer and decoder are left untouched because the body carries no fields.
        return new SaslSuccessMessage();
    }

}
