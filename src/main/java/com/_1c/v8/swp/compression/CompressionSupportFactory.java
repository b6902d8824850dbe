/*
 * Maps an encoding name to compression support, recognizing only deflate, matched
 * case-insensitively. Any other name returns null.
 */
package com._1c.v8.swp.compression;

import com._1c.v8.swp.internal.compression.ZlibChannelBufferDeflater;
import com._1c.v8.swp.internal.compression.ZlibChannelBufferInflater;

public class CompressionSupportFactory implements ICompressionSupportFactory
{
  public static final String DEFLATE = "deflate";

  @Override
  public ICompressionSupport createCompression(String encoding)
  {
    // Calling equalsIgnoreCase on the constant also covers a null encoding, which leads to the
    // null return; each match builds a fresh deflater and inflater.
    if (DEFLATE.equalsIgnoreCase(encoding))
      return new CompressionSupport(new ZlibChannelBufferDeflater(), new ZlibChannelBufferInflater());
    return null;
  }

}
