/*
 * Serializes a SaslChallengeMessage as a single byte array taken from getChallenge, and parses one
 * byte array back into a new SaslChallengeMessage. formatMessage throws IllegalArgumentException
 * for any other message type before writing.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.messages.SaslChallengeMessage;

import org.jboss.netty.buffer.ChannelBuffer;

public class SaslChallengeMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof SaslChallengeMessage))
            throw new IllegalArgumentException("expected " + SaslChallengeMessage.class.getName()); //$NON-NLS-1$

        SaslChallengeMessage message = (SaslChallengeMessage) msg;
        encoder.encodeByteArray(buffer, message.getChallenge());
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // The one byte array written by formatMessage is the whole body; it is read here and
        // passed straight to the constructor.
        byte[] response = decoder.decodeByteArray(buffer);
        return new SaslChallengeMessage(response);
    }

}
