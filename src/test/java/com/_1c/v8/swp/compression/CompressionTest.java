/*
 * Tests the DeFlate compression support obtained by name from CompressionSupportFactory. Data
 * deflated from heap and direct buffers must inflate back unchanged, an empty buffer must survive
 * the round trip as empty, and an unknown name yields null. Random bytes and a truncated stream
 * must both be reported as CompressionException.
 */
package com._1c.v8.swp.compression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Random;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.junit.Test;

public class CompressionTest {

  private final ICompressionSupport deflate = new CompressionSupportFactory().createCompression("DeFlate");

  /** 100 KiB of text-like data, so that it compresses and spans several 32 KiB chunks. */
  private static byte[] sample() {
    byte[] data = new byte[100 * 1024];
    // A fixed seed makes the sample the same on each run, so a failure can be reproduced.
    Random random = new Random(1);
    for (int i = 0; i < data.length; i++) {
      data[i] = (byte) ('a' + random.nextInt(6));
    }
    return data;
  }

  /**
   * Copies the readable bytes of a heap buffer into a direct buffer of exactly that size, so the
   * compressor is also run on a buffer with no accessible backing array.
   */
  private static ChannelBuffer direct(ChannelBuffer heap) {
    ChannelBuffer buffer = ChannelBuffers.directBuffer(heap.readableBytes());
    buffer.writeBytes(heap, heap.readerIndex(), heap.readableBytes());
    return buffer;
  }

  @Test
  public void inflaterGivesBackWhatTheDeflaterGave() throws Exception {
    byte[] data = sample();
    // The same input is deflated once from a heap buffer and once from a direct one. The two
    // outputs are not compared with each other, only inflated back.
    ChannelBuffer heapPacked = deflate.getDeflater().deflateBuffer(ChannelBuffers.wrappedBuffer(data));
    ChannelBuffer directPacked = deflate.getDeflater().deflateBuffer(direct(ChannelBuffers.wrappedBuffer(data)));
    assertEquals(ChannelBuffers.wrappedBuffer(data), deflate.getInflater().inflateBuffer(heapPacked));
    // The direct-packed result is copied into a fresh direct buffer first, so inflation also
    // receives direct input.
    assertEquals(ChannelBuffers.wrappedBuffer(data), deflate.getInflater().inflateBuffer(direct(directPacked)));

    // Deflating zero bytes must still yield a stream the inflater accepts, producing no readable
    // output.
    ChannelBuffer empty = deflate.getDeflater().deflateBuffer(ChannelBuffers.EMPTY_BUFFER);
    assertFalse(deflate.getInflater().inflateBuffer(empty).readable());
    assertNull(new CompressionSupportFactory().createCompression("gzip"));
  }

  @Test
  public void corruptAndShortenedDataAreCompressionErrors() throws Exception {
    ChannelBuffer packed = deflate.getDeflater().deflateBuffer(ChannelBuffers.wrappedBuffer(sample()));
    // The first entry is three bytes that do not form a valid stream. The second is the first half
    // of a valid stream, cut off in the middle.
    ChannelBuffer[] broken = {
        ChannelBuffers.wrappedBuffer(new byte[] {(byte) 0xFF, 0x00, 0x11}),
        packed.slice(0, packed.readableBytes() / 2)};
    for (ChannelBuffer buffer : broken) {
      try {
        deflate.getInflater().inflateBuffer(buffer);
        fail("CompressionException expected");
      } catch (CompressionException e) {
        // expected
      }
    }
  }
}
