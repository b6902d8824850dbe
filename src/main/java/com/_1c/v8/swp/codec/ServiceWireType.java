package com._1c.v8.swp.codec;

/**
 * Type tags of typed values. Each constant's raw byte is its code on the wire; the codes keep the
 * top bit clear, since 0x80 is the codec's null marker.
 */
public enum ServiceWireType {
  BOOLEAN((byte) 0),
  BYTE((byte) 1),
  SHORT((byte) 2),
  INT((byte) 3),
  LONG((byte) 4),
  STRING((byte) 5),
  TYPE((byte) 6),
  ENDPOINT_ID((byte) 7);

  private final byte raw;

  private ServiceWireType(byte raw) {
    this.raw = raw;
  }

  public byte raw() {
    return raw;
  }

  /**
   * This switch must list every raw value given to the constants above. Any other byte gives null.
   */
  public static ServiceWireType fromByte(byte raw) {
    switch (raw) {
      case 0:
        return BOOLEAN;
      case 1:
        return BYTE;
      case 2:
        return SHORT;
      case 3:
        return INT;
      case 4:
        return LONG;
      case 5:
        return STRING;
      case 6:
        return TYPE;
      case 7:
        return ENDPOINT_ID;
      default:
        return null;
    }
  }
}
