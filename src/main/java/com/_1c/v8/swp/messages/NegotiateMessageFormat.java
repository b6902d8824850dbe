/*
 * Encodes and decodes NegotiateMessage as exactly 8 bytes with no type byte or length prefix. The
 * 4-byte magic sits at offset 0, the protocol version at 4 and the codec version at 6, using the
 * big-endian encoder and decoder.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.internal.codec.BigEndianDecoder;
import com._1c.v8.swp.internal.codec.BigEndianEncoder;

public final class NegotiateMessageFormat {

    public static final int MESSAGE_SIZE = 8;

    public static final byte[] formatMessage(NegotiateMessage msg) {
        byte[] encoded = new byte[MESSAGE_SIZE];
        BigEndianEncoder.encodeInt32(encoded, 0, msg.getMagic());
        BigEndianEncoder.encodeInt16(encoded, 4, msg.getProtocolVersion());
        BigEndianEncoder.encodeInt16(encoded, 6, msg.getCodecVersion());
        return encoded;
    }

    public static final NegotiateMessage parseMessage(byte[] buffer) {
        // Any buffer not exactly 8 bytes long is rejected before decoding, so the fixed offsets
        // below never run past the end.
        if(buffer.length != MESSAGE_SIZE) {
            throw new IllegalArgumentException("unexpected message size");
        }
        int magic = BigEndianDecoder.decodeInt32(buffer, 0);
        short protocolVersion = BigEndianDecoder.decodeInt16(buffer, 4);
        short codecVersion = BigEndianDecoder.decodeInt16(buffer, 6);
        // The decoded magic is passed through unchecked; comparing it with the expected value is
        // left to the caller.
        return new NegotiateMessage(magic, protocolVersion, codecVersion);
    }

    private NegotiateMessageFormat() {
    }
}
