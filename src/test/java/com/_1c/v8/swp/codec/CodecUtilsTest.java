/*
 * Round-trip tests for CodecUtils on the binary codec. Values are encoded one after another into
 * one growing buffer and then decoded back in the same order, so each decode must consume exactly
 * what its encode wrote. A second test checks two refusals: an unsupported value type must fail
 * before any byte is written, and a string array whose size prefix exceeds the buffer contents
 * must fail to decode.
 */
package com._1c.v8.swp.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com._1c.v8.swp.endpoints.EndpointId;

import java.util.Arrays;
import java.util.List;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.junit.Test;

public class CodecUtilsTest {

  private final IServiceWireCodec codec = new BinaryCodecFactory().createCodec();

  @Test
  public void typedValuesAndStringArraysAreReadBack() throws Exception {
    // One value per supported kind, including an enum constant and an EndpointId. The byte, short
    // and long casts pick the boxed type, and assertEquals compares that type as well as the
    // value.
    List<Object> values = Arrays.<Object>asList(Boolean.TRUE, (byte) 7, (short) -300, 65536, 1L << 40,
        "text", ServiceWireType.LONG, new EndpointId(9));
    ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
    for (Object value : values) {
      CodecUtils.encodeTypedValue(buffer, codec, value);
    }
    // Null is written after the list, so its marker is read back after the last value. The string
    // array then follows with a null element in the middle.
    CodecUtils.encodeTypedValue(buffer, codec, null);
    CodecUtils.encodeStringArray(buffer, codec, new String[] {"PLAIN", null, "GSSAPI"});

    for (Object value : values) {
      assertEquals(value, CodecUtils.decodeTypedValue(buffer, codec));
    }
    assertNull(CodecUtils.decodeTypedValue(buffer, codec));
    assertArrayEquals(new String[] {"PLAIN", null, "GSSAPI"}, CodecUtils.decodeStringArray(buffer, codec));
    // Nothing may be left over, which shows every decode read exactly the bytes its encode wrote.
    assertEquals(0, buffer.readableBytes());
  }

  @Test
  public void untypedValuesAndOverlongArraysAreRefused() throws Exception {
    ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
    try {
      // A Double is not among the encodable types, so encoding must throw and leave the buffer
      // empty.
      CodecUtils.encodeTypedValue(buffer, codec, 1.5);
      fail("IllegalArgumentException expected");
    } catch (IllegalArgumentException e) {
      assertEquals(0, buffer.readableBytes());
    }
    // The size prefix claims ten elements but only one string follows, so decoding runs out of
    // data.
    codec.encodeSize(buffer, 10);
    codec.encodeString(buffer, "a");
    try {
      CodecUtils.decodeStringArray(buffer, codec);
      fail("ServiceWireCodecException expected");
    } catch (ServiceWireCodecException e) {
      // expected
    }
  }
}
