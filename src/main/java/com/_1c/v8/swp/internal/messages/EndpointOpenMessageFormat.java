/*
 * Serializes an EndpointOpenMessage as a service id followed by a parameter map, both through
 * WireFormatUtils, and parses them back in the same order into a new EndpointOpenMessage. Unlike
 * the acknowledgment format, no endpoint id is written or read. formatMessage throws
 * IllegalArgumentException for any other message type.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.endpoints.ServiceId;
import com._1c.v8.swp.messages.EndpointOpenMessage;
import com._1c.v8.swp.messages.WireFormatUtils;

import java.util.Map;

import org.jboss.netty.buffer.ChannelBuffer;

public class EndpointOpenMessageFormat implements IServiceWireMessageFormat {

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof EndpointOpenMessage))
            throw new IllegalArgumentException("expected " + EndpointOpenMessage.class.getName()); //$NON-NLS-1$

        EndpointOpenMessage message = (EndpointOpenMessage) msg;
        WireFormatUtils.formatServiceId(buffer, encoder, message.getServiceId());
        // The map is written after the service id, and parseMessage reads it in the same position,
        // so the order of these two calls must match there.
        WireFormatUtils.formatParameters(buffer, encoder, message.getParameters());
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        ServiceId serviceId = WireFormatUtils.parseServiceId(buffer, decoder);
        Map<String, ?> params = WireFormatUtils.parseParameters(buffer, decoder);
        return new EndpointOpenMessage(serviceId, params);
    }

}
