/*
 * Tests the binary codec: each encode method paired with its decode, the exact bytes of sizes and
 * strings, unsigned reads, codecs used on separate threads, and the inputs and versions the codec
 * must refuse.
 */
package com._1c.v8.swp.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com._1c.v8.swp.endpoints.EndpointId;

import java.util.UUID;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.junit.Test;

public class BinaryCodecTest {

  private final IServiceWireCodec codec = new BinaryCodecFactory().createCodec();

  private static byte[] bytes(ChannelBuffer buffer) {
    byte[] data = new byte[buffer.readableBytes()];
    buffer.getBytes(buffer.readerIndex(), data);
    return data;
  }

  /**
   * Builds a buffer from int values, each written as its low eight bits.
   */
  private static ChannelBuffer wrap(int... values) {
    ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
    for (int value : values) {
      buffer.writeByte(value);
    }
    return buffer;
  }

  @Test
  public void everyValueIsReadBackByItsDecodeTwin() throws Exception {
    IServiceWireCodec versioned = new BinaryCodecFactory().createCodec((short) 0x0100);
    assertEquals(0x0100, versioned.getVersion());
    UUID uuid = UUID.fromString("01234567-89ab-cdef-0123-456789abcdef");
    ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
    codec.encodeBoolean(buffer, true);
    codec.encodeByte(buffer, -5);
    // A Cyrillic letter checks that a char above 0xFF survives.
    codec.encodeChar(buffer, 'Ж');
    codec.encodeShort(buffer, -1234);
    codec.encodeInt(buffer, 123456789);
    codec.encodeLong(buffer, -9876543210L);
    codec.encodeFloat(buffer, 1.5f);
    codec.encodeDouble(buffer, -2.25);
    // 70000 is above 65535, so a size wider than 16 bits must survive.
    codec.encodeSize(buffer, 70000);
    codec.encodeNullableSize(buffer, 5000);
    codec.encodeString(buffer, "service");
    codec.encodeUuid(buffer, uuid);
    codec.encodeType(buffer, ServiceWireType.ENDPOINT_ID);
    codec.encodeEndpointId(buffer, new EndpointId(42));
    codec.encodeByteArray(buffer, new byte[] {1, 2, 3});

    // What the default codec wrote, the codec made for version 1.0 reads.
    IServiceWireCodec reader = versioned;
    assertTrue(reader.decodeBoolean(buffer));
    assertEquals(-5, reader.decodeByte(buffer));
    assertEquals('Ж', reader.decodeChar(buffer));
    assertEquals(-1234, reader.decodeShort(buffer));
    assertEquals(123456789, reader.decodeInt(buffer));
    assertEquals(-9876543210L, reader.decodeLong(buffer));
    assertEquals(1.5f, reader.decodeFloat(buffer), 0f);
    assertEquals(-2.25, reader.decodeDouble(buffer), 0);
    assertEquals(70000, reader.decodeSize(buffer));
    assertEquals(Integer.valueOf(5000), reader.decodeNullableSize(buffer));
    assertEquals("service", reader.decodeString(buffer));
    assertEquals(uuid, reader.decodeUuid(buffer));
    assertEquals(ServiceWireType.ENDPOINT_ID, reader.decodeType(buffer));
    assertEquals(new EndpointId(42), reader.decodeEndpointId(buffer));
    assertArrayEquals(new byte[] {1, 2, 3}, reader.decodeByteArray(buffer));
    // Nothing may remain, so each decode must take exactly what its encode wrote.
    assertEquals(0, buffer.readableBytes());
  }

  @Test
  public void sizesStringsAndUnsignedReadsFollowTheWireRules() throws Exception {
    ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
    codec.encodeSize(buffer, 300);
    // 300 is 2*128+44. The first byte carries the low seven bits 0x2C with the continuation bit
    // 0x80 set, giving 0xAC, and the second byte holds the remaining 2.
    assertArrayEquals(new byte[] {(byte) 0xAC, 0x02}, bytes(buffer));
    buffer.clear();
    codec.encodeNullableSize(buffer, 100);
    // 100 would fit one seven-bit byte, yet the nullable form takes two. The expected bytes match
    // its low six bits 0x24 with 0x40 set, then 100>>6 = 1, keeping 0x80 of the first byte free
    // for the null marker.
    assertArrayEquals(new byte[] {0x64, 0x01}, bytes(buffer));
    assertEquals(Integer.valueOf(100), codec.decodeNullableSize(buffer));

    buffer.clear();
    codec.encodeString(buffer, null);
    codec.encodeString(buffer, "");
    // A null string is the single null marker 0x80, while an empty one is a zero length with no
    // bytes after it.
    assertArrayEquals(new byte[] {(byte) 0x80, 0x00}, bytes(buffer));
    assertNull(codec.decodeString(buffer));
    assertEquals("", codec.decodeString(buffer));

    StringBuilder longText = new StringBuilder();
    for (int i = 0; i < 100; i++) {
      longText.append("абв");
    }
    // Three hundred two-byte UTF-8 letters make a length that needs more than one byte, and the
    // euro sign is a three-byte character among one-byte ones.
    codec.encodeString(buffer, longText.toString());
    codec.encodeString(buffer, "€uro");
    assertEquals(longText.toString(), codec.decodeString(buffer));
    assertEquals("€uro", codec.decodeString(buffer));

    // The seven 0xFF bytes feed one byte, then two, then four, and each read gives a non-negative
    // value.
    ChannelBuffer unsigned = wrap(0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF);
    assertEquals(255, codec.decodeUnsignedByte(unsigned));
    assertEquals(65535, codec.decodeUnsignedShort(unsigned));
    assertEquals(0xFFFFFFFFL, codec.decodeUnsignedInt(unsigned));
  }

  @Test
  public void codecsOnTwoThreadsDoNotShareScratchBytes() throws Exception {
    final String[] failure = new String[1];
    Thread[] threads = new Thread[2];
    for (int t = 0; t < threads.length; t++) {
      // Each thread works on its own range of longs, so the values from the two threads never
      // overlap.
      final long base = t * 1000000000L;
      threads[t] = new Thread(() -> {
        // Each thread makes its own codec; a wrong value read back would show scratch bytes shared
        // between codecs.
        IServiceWireCodec own = new BinaryCodecFactory().createCodec();
        ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
        try {
          // The loop stops early once either thread records a failure.
          for (long i = base; i < base + 200000 && failure[0] == null; i++) {
            buffer.clear();
            own.encodeLong(buffer, i);
            long read = own.decodeLong(buffer);
            if (read != i) {
              failure[0] = "wrote " + i + ", read " + read;
            }
          }
        } catch (ServiceWireCodecException e) {
          failure[0] = e.toString();
        }
      });
      threads[t].start();
    }
    for (Thread thread : threads) {
      thread.join();
    }
    assertNull(failure[0]);
  }

  private interface Decode {
    void run(ChannelBuffer buffer) throws Exception;
  }

  /**
   * Passes only on ServiceWireCodecException; any other exception propagates and fails the test as
   * an error.
   */
  private static void assertCodecError(ChannelBuffer buffer, Decode decode) throws Exception {
    try {
      decode.run(buffer);
      fail("ServiceWireCodecException expected");
    } catch (ServiceWireCodecException e) {
      // expected
    }
  }

  @Test
  public void malformedDataAndOtherVersionsAreCodecErrors() throws Exception {
    try {
      new BinaryCodecFactory().createCodec((short) 0x0200);
      fail("ServiceWireCodecException expected");
    } catch (ServiceWireCodecException e) {
      // expected
    }
    // Each input here is refused: 2 as a boolean, 0x81 as a nullable size or a type, and 0x08 as a
    // type, being past the last raw value ServiceWireType defines. A length of 5 with only two
    // bytes after it is refused as a string or byte array.
    assertCodecError(wrap(2), codec::decodeBoolean);
    assertCodecError(wrap(0x81), codec::decodeNullableSize);
    assertCodecError(wrap(0x81), codec::decodeType);
    assertCodecError(wrap(0x08), codec::decodeType);
    assertCodecError(wrap(0x05, 'a', 'b'), codec::decodeString);
    assertCodecError(wrap(0x05, 1, 2), codec::decodeByteArray);
  }
}
