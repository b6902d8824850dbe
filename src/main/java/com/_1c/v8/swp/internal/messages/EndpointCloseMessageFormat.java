/*
 * Encodes an EndpointCloseMessage as just its endpoint id, using the encoder's own endpoint id
 * encoding, and decodes it back into a new EndpointCloseMessage. formatMessage throws
 * IllegalArgumentException for other message types. parseMessage reads exactly one endpoint id.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.endpoints.EndpointId;
import com._1c.v8.swp.messages.EndpointCloseMessage;

import org.jboss.netty.buffer.ChannelBuffer;

public class EndpointCloseMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof EndpointCloseMessage))
            throw new IllegalArgumentException("expected " + EndpointCloseMessage.class.getName()); //$NON-NLS-1$

        EndpointCloseMessage message = (EndpointCloseMessage) msg;
        encoder.encodeEndpointId(buffer, message.getEndpointId());
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // The decoder must consume the same bytes that encodeEndpointId wrote, since this is the
        // only field.
        EndpointId endpointId = decoder.decodeEndpointId(buffer);
        return new EndpointCloseMessage(endpointId);
    }

}
