/*
 * Static helpers that write and read self-describing values and string arrays through a supplied
 * encoder or decoder over a Netty ChannelBuffer. A typed value is written as a type tag followed
 * by the value, and a null tag stands for a null reference. Decoding reads the tag first and
 * dispatches on it. detectType maps an exact class to its tag, and decodeTypedValue follows the
 * same tag-to-read pairing as encodeTypedValue so a written value reads back as the same kind.
 */
package com._1c.v8.swp.codec;

import com._1c.v8.swp.endpoints.EndpointId;

import org.jboss.netty.buffer.ChannelBuffer;

public final class CodecUtils {

  /**
   * Writes the element count as a size, then each string in order; decodeStringArray reads this
   * layout back.
   */
  public static void encodeStringArray(ChannelBuffer buffer, IServiceWireEncoder encoder, String[] array) {
    encoder.encodeSize(buffer, array.length);
    for (String val : array) {
      encoder.encodeString(buffer, val);
    }
  }

  public static void encodeTypedValue(ChannelBuffer buffer, IServiceWireEncoder encoder, Object val) {
    if (val == null) {
      encoder.encodeType(buffer, null);
    } else {
      // The lookup is by exact runtime class, so an Integer maps to INT, while a subclass or any
      // other class yields null and is rejected just below.
      ServiceWireType type = detectType(val.getClass());
      if (type == null) {
        throw new IllegalArgumentException("unsupported type for encoding");
      }
      encoder.encodeType(buffer, type);

      // The tag is already in the buffer, so the value that follows must use the matching write;
      // each cast targets the class detectType matched for that tag.
      switch (type) {
        case BOOLEAN:
          encoder.encodeBoolean(buffer, (Boolean) val);
          break;
        case BYTE:
          encoder.encodeByte(buffer, (Byte) val);
          break;
        case SHORT:
          encoder.encodeShort(buffer, (Short) val);
          break;
        case INT:
          encoder.encodeInt(buffer, (Integer) val);
          break;
        case LONG:
          encoder.encodeLong(buffer, (Long) val);
          break;
        case STRING:
          encoder.encodeString(buffer, (String) val);
          break;
        case TYPE:
          encoder.encodeType(buffer, (ServiceWireType) val);
          break;
        case ENDPOINT_ID:
          encoder.encodeEndpointId(buffer, (EndpointId) val);
          break;
        default:
          throw new IllegalStateException("unsupported type for encoding");
      }
    }
  }

  public static String[] decodeStringArray(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
    long length = decoder.decodeSize(buffer);
    // Bounds the count by the remaining readable bytes before allocating. For example, a size of
    // 1000 with 10 readable bytes fails here instead of creating a 1000-element array.
    if (length < 0 || length > buffer.readableBytes()) {
      throw new ServiceWireCodecException("invalid array length");
    }
    String[] array = new String[(int) length];
    for (int idx = 0; idx < length; ++idx) {
      array[idx] = decoder.decodeString(buffer);
    }
    return array;
  }

  public static Object decodeTypedValue(ChannelBuffer buffer, IServiceWireDecoder decoder) throws ServiceWireCodecException {
    ServiceWireType type = decoder.decodeType(buffer);
    if (type == null) {
      return null; // null reference
    }
    switch (type) {
      case BOOLEAN:
        return decoder.decodeBoolean(buffer);
      case BYTE:
        return decoder.decodeByte(buffer);
      case SHORT:
        return decoder.decodeShort(buffer);
      case INT:
        return decoder.decodeInt(buffer);
      case LONG:
        return decoder.decodeLong(buffer);
      case STRING:
        return decoder.decodeString(buffer);
      case TYPE:
        // A TYPE value is a second type tag read right after the first, mirroring the TYPE case of
        // encodeTypedValue.
        return decoder.decodeType(buffer);
      case ENDPOINT_ID:
        return decoder.decodeEndpointId(buffer);
      default:
        throw new ServiceWireCodecException("unexpected data type");
    }
  }

  /**
   * Returns the tag for an exact match among eight supported classes and null for anything else,
   * including subclasses and primitive class objects such as int.class.
   */
  public static ServiceWireType detectType(Class<?> clazz) {
    if (Boolean.class == clazz) {
      return ServiceWireType.BOOLEAN;
    }
    if (Byte.class == clazz) {
      return ServiceWireType.BYTE;
    }
    if (Short.class == clazz) {
      return ServiceWireType.SHORT;
    }
    if (Integer.class == clazz) {
      return ServiceWireType.INT;
    }
    if (Long.class == clazz) {
      return ServiceWireType.LONG;
    }
    if (String.class == clazz) {
      return ServiceWireType.STRING;
    }
    if (ServiceWireType.class == clazz) {
      return ServiceWireType.TYPE;
    }
    if (EndpointId.class == clazz) {
      return ServiceWireType.ENDPOINT_ID;
    }

    return null;
  }

  private CodecUtils() {
    // static utilities class
  }
}
