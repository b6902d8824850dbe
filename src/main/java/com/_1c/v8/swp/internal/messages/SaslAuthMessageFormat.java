/*
 * Serializes a SaslAuthMessage as the mechanism name string followed by the initial response byte
 * array, and parses the two back in that order into a new SaslAuthMessage. formatMessage throws
 * IllegalArgumentException for any other message type before writing.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.SaslAuthMessage;

import org.jboss.netty.buffer.ChannelBuffer;

public class SaslAuthMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof SaslAuthMessage))
            throw new IllegalArgumentException("expected " + SaslAuthMessage.class.getName()); //$NON-NLS-1$

        SaslAuthMessage message = (SaslAuthMessage) msg;
        encoder.encodeString(buffer, message.getMechanism());
        // The initial response follows the mechanism name, and parseMessage reads them in this
        // same order.
        encoder.encodeByteArray(buffer, message.getInitialResponse());
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // Fields are positional, so reading the byte array first would misparse both.
        String mechanismName = decoder.decodeString(buffer);
        byte[] initialResponse = decoder.decodeByteArray(buffer);
        return new SaslAuthMessage(mechanismName, initialResponse);
    }

}
