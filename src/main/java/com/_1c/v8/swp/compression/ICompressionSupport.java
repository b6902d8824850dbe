/*
 * Exposes the paired deflater and inflater for one compression encoding.
 */
package com._1c.v8.swp.compression;

public interface ICompressionSupport {

  public IChannelBufferDeflater getDeflater();

  public IChannelBufferInflater getInflater();
}
