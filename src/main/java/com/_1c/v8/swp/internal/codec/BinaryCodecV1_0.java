/*
 * Converts primitives, strings, UUIDs, sizes, wire types and endpoint ids to and from Netty
 * channel buffers, and each encode method writes exactly the bytes that its decode counterpart
 * reads back. Fixed-width numbers pass big-endian through BigEndianEncoder and BigEndianDecoder
 * via the temp scratch array. Sizes use a 7-bit variable-length form, and nullable values use a
 * variant whose first byte reserves its top bit for a null marker. Because fixed-width and size
 * calls all write into temp, calls on one instance must not overlap. Decoders reject malformed
 * markers and lengths with ServiceWireCodecException.
 */
package com._1c.v8.swp.internal.codec;

import com._1c.v8.swp.codec.IServiceWireCodec;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.codec.ServiceWireType;
import com._1c.v8.swp.endpoints.EndpointId;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

import org.jboss.netty.buffer.ChannelBuffer;

// CHECKSTYLE:OFF: MagicNumber

/** Бинарный кодек */
public final class BinaryCodecV1_0 implements IServiceWireCodec {
    private static final String UTF8_CHARSET = "UTF-8";
    /**
     * Strings are sent as UTF-8, and their length prefixes count encoded bytes, not chars.
     */
    private static final Charset charset = Charset.forName(UTF8_CHARSET);

    private static final int SIZEOF_SHORT = 2;
    private static final int SIZEOF_INT = 4;
    private static final int SIZEOF_LONG = 8;

    /**
     * 0x80 has the top bit set and the low seven bits clear, and the null decoders accept only
     * this exact byte as null.
     */
    private static final byte NULL_BYTE = -128;
    private static final byte TRUE_BYTE = 1;
    private static final byte FALSE_BYTE = 0;

    /**
     * Each size byte carries 7 payload bits, but the first nullable-size byte carries only 6,
     * because its top bit marks null and its next bit marks continuation.
     */
    private static final byte MAX_SHIFT = 7;
    private static final byte NULL_SHIFT = 6;

    private static final int BYTE_MASK = 0xFF;
	
    /**
     * In plain size bytes 0x80 means more bytes follow; in the first nullable-size byte that bit
     * means null, and 0x40 means more bytes follow.
     */
    private static final int NEXT_MASK = 0x80;
	private static final int NULL_NEXT_MASK = 0x40;
	private static final int LAST_MASK = 0x00;

	private static final int NULL_LSB_MASK = 0x3F;
	private static final int LSB_MASK = 0x7F;

    private static final int TEMP_CAPACITY = 256;

    /**
     * Scratch buffer for fixed-width values and short strings, one for each codec. Strings of up to
     * 256 bytes decode without allocation.
     */
    private final byte[] temp = new byte[TEMP_CAPACITY];

    @Override
    public void encodeBoolean(ChannelBuffer buffer, boolean val) {
        buffer.writeByte(val ? TRUE_BYTE : FALSE_BYTE);
    }

    @Override
    public void encodeByte(ChannelBuffer buffer, int val) {
        buffer.writeByte(val);
    }

    @Override
    public void encodeChar(ChannelBuffer buffer, int val) {
        // Only the low 16 bits of val are written, so char and short share the same two-byte form.
        BigEndianEncoder.encodeInt16(temp, 0, val);
        buffer.writeBytes(temp, 0, SIZEOF_SHORT);
    }

    @Override
    public void encodeShort(ChannelBuffer buffer, int val) {
        BigEndianEncoder.encodeInt16(temp, 0, val);
        buffer.writeBytes(temp, 0, SIZEOF_SHORT);
    }

    @Override
    public void encodeInt(ChannelBuffer buffer, int val) {
        BigEndianEncoder.encodeInt32(temp, 0, val);
        buffer.writeBytes(temp, 0, SIZEOF_INT);
    }

    @Override
    public void encodeLong(ChannelBuffer buffer, long val) {
        BigEndianEncoder.encodeInt64(temp, 0, val);
        buffer.writeBytes(temp, 0, SIZEOF_LONG);
    }

    @Override
    public void encodeFloat(ChannelBuffer buffer, float val) {
        // The value is sent as raw IEEE 754 bits; floatToIntBits folds every NaN into one
        // canonical pattern.
        encodeInt(buffer, Float.floatToIntBits(val));
    }

    @Override
    public void encodeDouble(ChannelBuffer buffer, double val) {
        encodeLong(buffer, Double.doubleToLongBits(val));
    }

    @Override
    public void encodeString(ChannelBuffer buffer, String val) {
        if (val == null) {
            encodeNull(buffer);
        } else {
            // The prefix is the UTF-8 byte count, not the char count: "é" gives a prefix of 2.
            byte[] bytes = val.getBytes(charset);
            encodeNullableSize(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }
    }

    @Override
    public void encodeUuid(ChannelBuffer buffer, UUID val) {
        // Sixteen bytes are written, most significant half first, which is the order decodeUuid
        // reads.
        encodeLong(buffer, val.getMostSignificantBits());
        encodeLong(buffer, val.getLeastSignificantBits());
    }

    // порождает минимум 1 байт, максимум - 5 байт для int32
    @Override 
    public void encodeSize(ChannelBuffer buffer, int val) {
		int n = 0;
		// Groups of 7 bits are written low group first, with 0x80 set on every byte but the last.
		// Example for 300: the low bits are 0x2C and copy is 2, so the bytes are 0xAC, then 0x02.
		// The unsigned shift lets a negative int end after five bytes.
		int copy = val >>> BinaryCodecV1_0.MAX_SHIFT;                   // копия для цикла
		temp[n++] = (byte)((copy != 0 ? BinaryCodecV1_0.NEXT_MASK : BinaryCodecV1_0.LAST_MASK) | (val & BinaryCodecV1_0.LSB_MASK));  // младшие 7 бит
		val = copy;
		while(val > 0) {
			copy >>>= BinaryCodecV1_0.MAX_SHIFT;
			temp[n++] = (byte)((copy != 0 ? BinaryCodecV1_0.NEXT_MASK : BinaryCodecV1_0.LAST_MASK) | (val & BinaryCodecV1_0.LSB_MASK));  // следующие 7 бит
			val = copy;
		}
		buffer.writeBytes(temp, 0, n);
    }

	// для nullable значений (int? etc)
	// порождает минимум 1 байт, максимум - 5 байт для int32
	@Override
	public void encodeNullableSize(ChannelBuffer buffer, Integer val) {
		if (val == null) {
            encodeNull(buffer);
			return;
		}
		
		int n = 0;
		// The first byte holds 6 bits, with 0x40 as continuation, so its top bit stays clear and
		// it cannot be confused with the null byte. Example for 100: 100 & 0x3F is 0x24 and copy
		// is 1, so the bytes are 0x64, then 0x01.
		int copy = val >>> BinaryCodecV1_0.NULL_SHIFT;                   // копия для цикла
		temp[n++] = (byte)((copy != 0 ? BinaryCodecV1_0.NULL_NEXT_MASK : BinaryCodecV1_0.LAST_MASK) | (val & BinaryCodecV1_0.NULL_LSB_MASK));  // младшие 6 бит
		val = copy;
		while(val > 0) {
			// Later bytes use the plain 7-bit form with 0x80 as continuation.
			copy >>>= BinaryCodecV1_0.MAX_SHIFT;
			temp[n++] = (byte)((copy != 0 ? BinaryCodecV1_0.NEXT_MASK : BinaryCodecV1_0.LAST_MASK) | (val & BinaryCodecV1_0.LSB_MASK));  // следующие 7 бит
			val = copy;
		}
		buffer.writeBytes(temp, 0, n);
	}

    @Override
    public void encodeType(ChannelBuffer buffer, ServiceWireType val) {
        if (val == null) {
            encodeNull(buffer);
        } else {
            encodeByte(buffer, val.raw());
        }
    }

    @Override
    public void encodeEndpointId(ChannelBuffer buffer, EndpointId val) {
        // An endpoint id is written as a nullable size, so a null id costs a single byte.
        encodeNullableSize(buffer, val == null ? null : val.toInteger());
    }

    // для байтового массива
	// порождает минимум 1 байт, максимум - 5 байт для int32
    @Override
    public void encodeByteArray(ChannelBuffer buffer, byte[] val) {
        // The prefix has no null marker, and val.length throws NullPointerException on null, so
        // val must be non-null.
        encodeSize(buffer, val.length);
        buffer.writeBytes(val);
    }

    @Override
    public boolean decodeBoolean(ChannelBuffer buffer) throws ServiceWireCodecException {
        // Only exactly 1 or 0 is accepted; any other byte is an error rather than being read as
        // true.
        int val = buffer.readByte();
        if (val == TRUE_BYTE) {
			return true;
		}
		if (val != FALSE_BYTE) {
			throw new ServiceWireCodecException("boolean expected");
		}
		return false;
    }

    @Override
    public byte decodeByte(ChannelBuffer buffer) throws ServiceWireCodecException {
        return buffer.readByte();
    }

    @Override
    public short decodeUnsignedByte(ChannelBuffer buffer) throws ServiceWireCodecException {
        return buffer.readUnsignedByte();
    }

    @Override
    public char decodeChar(ChannelBuffer buffer) throws ServiceWireCodecException {
        buffer.readBytes(temp, 0, SIZEOF_SHORT);
        // The cast keeps all 16 bits, so bytes FF FF become char 0xFFFF.
        return (char) BigEndianDecoder.decodeInt16(temp, 0);
    }

    @Override
    public short decodeShort(ChannelBuffer buffer) throws ServiceWireCodecException {
        buffer.readBytes(temp, 0, SIZEOF_SHORT);
        return BigEndianDecoder.decodeInt16(temp, 0);
    }

    @Override
    public int decodeUnsignedShort(ChannelBuffer buffer) throws ServiceWireCodecException {
        // The mask undoes sign extension: bytes FF FE are -2 as a short but 65534 here.
        return decodeShort(buffer) & 0xffff;
    }

    @Override
    public int decodeInt(ChannelBuffer buffer) throws ServiceWireCodecException {
        buffer.readBytes(temp, 0, SIZEOF_INT);
        return BigEndianDecoder.decodeInt32(temp, 0);
    }

    @Override
    public long decodeUnsignedInt(ChannelBuffer buffer) throws ServiceWireCodecException {
        // The result is widened to long, so values above Integer.MAX_VALUE stay positive.
        return decodeInt(buffer) & 0xffffffffL;
    }

    @Override
    public long decodeLong(ChannelBuffer buffer) throws ServiceWireCodecException {
        buffer.readBytes(temp, 0, SIZEOF_LONG);
        return BigEndianDecoder.decodeInt64(temp, 0);
    }

    @Override
    public float decodeFloat(ChannelBuffer buffer) throws ServiceWireCodecException {
        return Float.intBitsToFloat(decodeInt(buffer));
    }

    @Override
    public double decodeDouble(ChannelBuffer buffer) throws ServiceWireCodecException {
        return Double.longBitsToDouble(decodeLong(buffer));
    }

    @Override
    public String decodeString(ChannelBuffer buffer) throws ServiceWireCodecException {
        Integer size = decodeNullableSize(buffer);

        if (size == null) {
            return null;
        }

        // The length is checked against the remaining bytes before any array is allocated, so a
        // corrupt prefix fails at once.
        checkSize(buffer, size);

        // The bytes are turned into chars before the method returns, so reusing temp leaves
        // nothing shared with the caller.
        byte[] data = temp;
        if (size > data.length) {
            data = new byte[size];
        }

        buffer.readBytes(data, 0, size);

        CharBuffer chars = charset.decode(ByteBuffer.wrap(data, 0, size));
        return chars.toString();
    }

    @Override
    public UUID decodeUuid(ChannelBuffer buffer) throws ServiceWireCodecException {
        long msb = decodeLong(buffer);
        long lsb = decodeLong(buffer);

        return new UUID(msb, lsb);
    }

    @Override
    public int decodeSize(ChannelBuffer buffer) throws ServiceWireCodecException {
        // Reverses encodeSize by adding each byte's low 7 bits at a growing shift until a byte
        // without 0x80 appears. Example for AC 02: 0x2C + (2 << 7) = 300. A fifth byte can set bit
        // 31 and give a negative result, which checkSize rejects in decodeByteArray.
        int cur, size = 0;
        int shift = 0;
        do {
            cur  = buffer.readByte() & BinaryCodecV1_0.BYTE_MASK;
            size += (cur & BinaryCodecV1_0.LSB_MASK) << shift;
            shift += BinaryCodecV1_0.MAX_SHIFT;
		} while((cur & BinaryCodecV1_0.NEXT_MASK) != 0);
		
        return size;
    }

    @Override
    public Integer decodeNullableSize(ChannelBuffer buffer) throws ServiceWireCodecException {
        int size;

        // first byte -- 2 bits: (null; next)
        
        int cur = buffer.readByte() & BinaryCodecV1_0.BYTE_MASK;
        // A set top bit means the null marker, which encodeNull writes only as 0x80.
        if ((cur & BinaryCodecV1_0.NEXT_MASK) != 0) {
            // Определяем недопустимые данные в первом байте:
            // у null младшие 7 бит должны быть нулевыми
            if ((cur & BinaryCodecV1_0.LSB_MASK) != 0) {
                throw new ServiceWireCodecException("null expected");
            }
            return null;
        }
        size = cur & BinaryCodecV1_0.NULL_LSB_MASK; // младшие 6 бит - часть размера

        // When 0x40 is set, further bytes follow in plain 7-bit form starting at bit 6. Example
        // for 0x64 0x01: 0x24 + (1 << 6) = 100.
        if ((cur & BinaryCodecV1_0.NULL_NEXT_MASK) != 0) {
            int shift = BinaryCodecV1_0.NULL_SHIFT;
            do {
                cur  = buffer.readByte() & BinaryCodecV1_0.BYTE_MASK;
                size += (cur & BinaryCodecV1_0.LSB_MASK) << shift;
                shift += BinaryCodecV1_0.MAX_SHIFT;
            } while((cur & BinaryCodecV1_0.NEXT_MASK) != 0);
        }
        return size;
    }

    @Override
    public ServiceWireType decodeType(ChannelBuffer buffer) throws ServiceWireCodecException {
        // The type byte shares the null marker with nullable sizes, so a type code must have its
        // top bit clear.
        int cur = buffer.readByte() & BinaryCodecV1_0.BYTE_MASK;
        if ((cur & BinaryCodecV1_0.NEXT_MASK) != 0) {
            
            // Определяем недопустимые данные в первом байте:
            // у null младшие 7 бит должны быть нулевыми
            if ((cur & BinaryCodecV1_0.LSB_MASK) != 0) {
                throw new ServiceWireCodecException("null expected");
            }
            return null;
        }
        // старший бит = 0, значит байт - код типа
        ServiceWireType result = ServiceWireType.fromByte((byte) cur);
        // A null from fromByte is reported as an error, so this method returns null only for the
        // 0x80 marker.
        if (result == null) {
            throw new ServiceWireCodecException("type expected");
        }
        return result;
    }

    @Override
    public EndpointId decodeEndpointId(ChannelBuffer buffer) throws ServiceWireCodecException {
        Integer id = decodeNullableSize(buffer);
		if (id != null) {
			return new EndpointId(id);
        }
        return null;
    }

    @Override
    public byte[] decodeByteArray(ChannelBuffer buffer) throws ServiceWireCodecException {
        long length = decodeSize(buffer);
        // Negative lengths and lengths longer than the unread bytes are rejected before
        // allocation, so after this check the cast to int keeps the value.
        checkSize(buffer, length);
        byte[] data = new byte[(int)length];
        buffer.readBytes(data);
        return data;
    }

    @Override
    public short getVersion() {
        return Constants.VERSION_1_0;
    }

    private void encodeNull(ChannelBuffer buffer) {
        // The single byte 0x80 stands for null in strings, types and nullable sizes.
        buffer.writeByte(NULL_BYTE);
    }

    /**
     * The size is taken as a long so the decoded length compares without overflow; it fails when
     * negative or larger than the unread bytes.
     */
    private static void checkSize(ChannelBuffer buffer, long size) throws ServiceWireCodecException {
        if (size < 0 || size > buffer.readableBytes()) {
            throw new ServiceWireCodecException("invalid size: " + size);
        }
    }
}
