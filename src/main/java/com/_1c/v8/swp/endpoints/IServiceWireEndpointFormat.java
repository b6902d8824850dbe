/*
 * Converts endpoint messages to and from Netty ChannelBuffers; only parsing declares codec and
 * format exceptions.
 */
package com._1c.v8.swp.endpoints;

import com._1c.v8.swp.ServiceWireFormatException;
import com._1c.v8.swp.codec.ServiceWireCodecException;

import org.jboss.netty.buffer.ChannelBuffer;

public interface IServiceWireEndpointFormat 
{
	  ChannelBuffer formatMessage (IServiceWireEndpointMessage msg);
	  
	  IServiceWireEndpointMessage parseMessage (ChannelBuffer buf) throws ServiceWireCodecException, ServiceWireFormatException;
	
}
