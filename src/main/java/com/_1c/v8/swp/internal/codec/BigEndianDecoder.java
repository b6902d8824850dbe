/*
 * Reads big-endian signed integers of 2, 4 and 8 bytes from a byte array starting at an offset,
 * the inverse of BigEndianEncoder; the array must hold enough bytes from offset, or indexing
 * throws ArrayIndexOutOfBoundsException.
 */
package com._1c.v8.swp.internal.codec;

/** Декодирование в BigEndian */
public final class BigEndianDecoder {
	public static short decodeInt16(byte[] value, int offset) {
        // The first byte is sign-extended into bits above 15, and the short cast drops them again.
        int result = value[offset] << 8;
        result |= value[offset + 1] & 0xff;
        return (short) result;
    }

    public static int decodeInt32(byte[] value, int offset) {
        // Sign bits from the first byte are shifted out of the int by the three later 8-bit
        // shifts.
        int result = value[offset] << 8;
        result |= value[offset + 1] & 0xff;
        result <<= 8;
        result |= value[offset + 2] & 0xff;
        result <<= 8;
        result |= value[offset + 3] & 0xff;
        
        return result;
    }

    public static long decodeInt64(byte[] value, int offset) {
        // Both halves are read unsigned, so a low half with its top bit set cannot sign-extend
        // over the high half.
        long result = decodeUInt32(value, offset) << 32;
        result |= decodeUInt32(value, offset + 4);
        
        return result;
    }
    
    // CHECKSTYLE:OFF: MagicNumber
    private static long decodeUInt32(byte[] value, int offset) {
        long result = (value[offset + 1] & 0xff) << 8;
        result |= value[offset + 2] & 0xff;
        result <<= 8;
        result |= value[offset + 3] & 0xff;
        // The byte is cast to long before the 24-bit shift; as an int, a first byte of 0x80 or
        // more would make the value negative, and widening would then sign-extend it.
        result |= ((long) value[offset] & 0xff) << 24;
        
        return result;
    }
    // CHECKSTYLE:ON
    
    private BigEndianDecoder() {
		// empty
	}
}
