/*
 * Holds a fixed deflater and inflater pair and hands each out unchanged through its getter.
 * CompressionSupportFactory builds it with zlib implementations for the deflate encoding.
 */
package com._1c.v8.swp.compression;

public final class CompressionSupport implements ICompressionSupport {

  private final IChannelBufferDeflater deflater;
  private final IChannelBufferInflater inflater;

  /**
   * Neither argument is checked, so a null passed here is returned as null by the matching getter.
   */
  public CompressionSupport(IChannelBufferDeflater deflater, IChannelBufferInflater inflater) {
    this.deflater = deflater;
    this.inflater = inflater;
  }

  @Override
  public IChannelBufferDeflater getDeflater() {
    return deflater;
  }

  @Override
  public IChannelBufferInflater getInflater() {
    return inflater;
  }

}
