/*
 * Decompresses a buffer, reporting failures through CompressionException.
 */
package com._1c.v8.swp.compression;

import org.jboss.netty.buffer.ChannelBuffer;

public interface IChannelBufferInflater
{

  ChannelBuffer inflateBuffer(ChannelBuffer buffer) throws CompressionException;

}
