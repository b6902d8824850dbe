/*
 * Serializes an EndpointFailureMessage as three fields in a fixed order: service id, endpoint id,
 * then the cause Throwable. formatMessage writes them and parseMessage reads them in that same
 * order, so reordering either method alone breaks the layout. The service id and the throwable go
 * through WireFormatUtils, the throwable using the resolver given at construction. The endpoint id
 * uses the encoder and decoder directly.
 */
package com._1c.v8.swp.internal.messages;

import com._1c.v8.core.IThrowableResolver;
import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.IServiceWireMessageFormat;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.endpoints.EndpointId;
import com._1c.v8.swp.endpoints.ServiceId;
import com._1c.v8.swp.messages.EndpointFailureMessage;
import com._1c.v8.swp.messages.WireFormatUtils;

import org.jboss.netty.buffer.ChannelBuffer;

public final class EndpointFailureMessageFormat implements IServiceWireMessageFormat {

    /**
     * Used for the cause in both directions.
     */
    private final IThrowableResolver throwableResolver;

    public EndpointFailureMessageFormat(IThrowableResolver throwableResolver) {
        this.throwableResolver = throwableResolver;
    }

    @Override
    public void formatMessage(ChannelBuffer buffer, IServiceWireEncoder encoder, IServiceWireMessage msg)
            throws ServiceWireCodecException {
        if (!(msg instanceof EndpointFailureMessage))
            throw new IllegalArgumentException("expected " + EndpointFailureMessage.class.getName()); //$NON-NLS-1$

        EndpointFailureMessage message = (EndpointFailureMessage) msg;
        WireFormatUtils.formatServiceId(buffer, encoder, message.getServiceId());
        encoder.encodeEndpointId(buffer, message.getEndpointId());
        WireFormatUtils.formatThrowable(buffer, encoder, this.throwableResolver, message.getCause());
    }

    @Override
    public IServiceWireMessage parseMessage(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
        // Fields are read by position, in the order they were written, each read starting where
        // the previous one stopped.
        ServiceId serviceId = WireFormatUtils.parseServiceId(buffer, decoder);
        EndpointId endpointId = decoder.decodeEndpointId(buffer);
        Throwable cause = WireFormatUtils.parseThrowable(buffer, decoder, this.throwableResolver);
        return new EndpointFailureMessage(serviceId, endpointId, cause);
    }

}
