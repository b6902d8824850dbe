/*
 * Compresses a buffer's contents and returns the result as a ChannelBuffer.
 */
package com._1c.v8.swp.compression;

import org.jboss.netty.buffer.ChannelBuffer;

public interface IChannelBufferDeflater
{

  ChannelBuffer deflateBuffer(ChannelBuffer buffer);

}
