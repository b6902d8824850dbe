/*
 * Serializes an EndpointOpenAckMessage as service id, endpoint id and parameter map, in that
 * order, and parses the same three fields back in the same order into a new message. The service
 * id and the parameters pass through WireFormatUtils; the endpoint id goes through the encoder and
 * decoder directly. formatMessage throws IllegalArgumentException for any other message type.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.endpoints.EndpointId;
import com._1c.v8.swp.endpoints.ServiceId;
import com._1c.v8.swp.messages.EndpointOpenAckMessage;
import com._1c.v8.swp.messages.WireFormatUtils;

import java.util.Map;

import org.jboss.netty.buffer.ChannelBuffer;

public class EndpointOpenAckMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof EndpointOpenAckMessage))
            throw new IllegalArgumentException("expected " + EndpointOpenAckMessage.class.getName()); //$NON-NLS-1$

        EndpointOpenAckMessage message = (EndpointOpenAckMessage) msg;
        WireFormatUtils.formatServiceId(buffer, encoder, message.getServiceId());
        encoder.encodeEndpointId(buffer, message.getEndpointId());
        // Parameters come last, after both identifiers, and parseMessage relies on that position.
        WireFormatUtils.formatParameters(buffer, encoder, message.getParameters());
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        ServiceId serviceId = WireFormatUtils.parseServiceId(buffer, decoder);
        EndpointId endpointId = decoder.decodeEndpointId(buffer);
        // The map is read only after both ids because fields are positional.
        Map<String, ?> params = WireFormatUtils.parseParameters(buffer, decoder);
        return new EndpointOpenAckMessage(serviceId, endpointId, params);
    }

}
