/*
 * Writes the low 2, 4 or 8 bytes of a value into a byte array at an offset, most significant byte
 * first, in the layout BigEndianDecoder reads back.
 */
package com._1c.v8.swp.internal.codec;

/** Кодирование в BigEndian */
public final class BigEndianEncoder {

    public static void encodeInt16(byte[] buf, int offset, int val) {
        // Fills from the last byte backwards, shifting val right 8 bits each step; encodeInt16
        // keeps only the low 16 bits of the int it receives.
        buf[offset + 1] = (byte) val;
        buf[offset] = (byte) (val >>>= 8);
    }

    public static void encodeInt32(byte[] buf, int offset, int val) {
        buf[offset + 3] = (byte) val;
        buf[offset + 2] = (byte) (val >>>= 8);
        buf[offset + 1] = (byte) (val >>>= 8);
        buf[offset] = (byte) (val >>>= 8);
    }

    public static void encodeInt64(byte[] buf, int offset, long val) {
        buf[offset + 7] = (byte) val;
        buf[offset + 6] = (byte) (val >>>= 8);
        buf[offset + 5] = (byte) (val >>>= 8);
        buf[offset + 4] = (byte) (val >>>= 8);
        buf[offset + 3] = (byte) (val >>>= 8);
        buf[offset + 2] = (byte) (val >>>= 8);
        buf[offset + 1] = (byte) (val >>>= 8);
        buf[offset] = (byte) (val >>>= 8);
    }
    
    private BigEndianEncoder() {
		// empty
	}
}
