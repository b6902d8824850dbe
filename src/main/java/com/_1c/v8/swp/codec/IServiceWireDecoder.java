/*
 * Reads primitives, sizes, strings, UUIDs, type tags, endpoint ids and byte arrays from a
 * ChannelBuffer. CodecUtils calls these methods one after another on the same buffer, so reads
 * must occur in the order the matching encoder writes were made. Every method reports bad or
 * unsupported input with ServiceWireCodecException.
 */
package com._1c.v8.swp.codec;

import com._1c.v8.swp.endpoints.EndpointId;

import java.util.UUID;

import org.jboss.netty.buffer.ChannelBuffer;

public interface IServiceWireDecoder {

  boolean decodeBoolean(ChannelBuffer buffer) throws ServiceWireCodecException;

  byte decodeByte(ChannelBuffer buffer) throws ServiceWireCodecException;

  /**
   * Unsigned reads return the next wider Java type so the full unsigned range fits; for example,
   * an unsigned byte of up to 255 is returned as a short.
   */
  short decodeUnsignedByte(ChannelBuffer buffer) throws ServiceWireCodecException;

  char decodeChar(ChannelBuffer buffer) throws ServiceWireCodecException;

  short decodeShort(ChannelBuffer buffer) throws ServiceWireCodecException;

  int decodeUnsignedShort(ChannelBuffer buffer) throws ServiceWireCodecException;

  int decodeInt(ChannelBuffer buffer) throws ServiceWireCodecException;

  long decodeUnsignedInt(ChannelBuffer buffer) throws ServiceWireCodecException;

  long decodeLong(ChannelBuffer buffer) throws ServiceWireCodecException;

  float decodeFloat(ChannelBuffer buffer) throws ServiceWireCodecException;

  double decodeDouble(ChannelBuffer buffer) throws ServiceWireCodecException;

  /**
   * Decodes nonnegative integer value
   * 
   * @throws ServiceWireCodecException
   */
  int decodeSize(ChannelBuffer buffer) throws ServiceWireCodecException;

  /**
   * Decodes two-state value: null or non-negative integer value
   * 
   * @throws ServiceWireCodecException
   */
  Integer decodeNullableSize(ChannelBuffer buffer) throws ServiceWireCodecException;

  String decodeString(ChannelBuffer buffer) throws ServiceWireCodecException;

  UUID decodeUuid(ChannelBuffer buffer) throws ServiceWireCodecException;

  /**
   * A null result stands for a null reference, and decodeTypedValue returns null in that case.
   */
  ServiceWireType decodeType(ChannelBuffer buffer) throws ServiceWireCodecException;

  EndpointId decodeEndpointId(ChannelBuffer buffer) throws ServiceWireCodecException;

  byte[] decodeByteArray(ChannelBuffer buffer) throws ServiceWireCodecException;

}
