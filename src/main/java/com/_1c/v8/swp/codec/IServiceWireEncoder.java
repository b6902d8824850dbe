/*
 * Writes the same kinds of values that IServiceWireDecoder reads, appending them to a
 * ChannelBuffer. CodecUtils pairs each encode call here with the matching decode call on the
 * reading side.
 */
package com._1c.v8.swp.codec;

import com._1c.v8.swp.endpoints.EndpointId;

import java.util.UUID;

import org.jboss.netty.buffer.ChannelBuffer;

public interface IServiceWireEncoder {

  void encodeBoolean(ChannelBuffer buffer, boolean val);

  /**
   * Byte, char and short values are taken as int, so callers can pass widened or unsigned values
   * without casting.
   */
  void encodeByte(ChannelBuffer buffer, int val);

  void encodeChar(ChannelBuffer buffer, int val);

  void encodeShort(ChannelBuffer buffer, int val);

  void encodeInt(ChannelBuffer buffer, int val);

  void encodeLong(ChannelBuffer buffer, long val);

  void encodeFloat(ChannelBuffer buffer, float val);

  void encodeDouble(ChannelBuffer buffer, double val);

  /**
   * Encodes nonnegative integer value
   */
  void encodeSize(ChannelBuffer buffer, int val);

  /**
   * Encodes two-state value: null or non-negative integer value
   */
  void encodeNullableSize(ChannelBuffer buffer, Integer val);

  void encodeString(ChannelBuffer buffer, String val);

  void encodeUuid(ChannelBuffer buffer, UUID uuid);

  /**
   * Accepts null, which encodeTypedValue writes to mark a null reference.
   */
  void encodeType(ChannelBuffer buffer, ServiceWireType val);

  void encodeEndpointId(ChannelBuffer buffer, EndpointId val);

  void encodeByteArray(ChannelBuffer buffer, byte[] val);

}
