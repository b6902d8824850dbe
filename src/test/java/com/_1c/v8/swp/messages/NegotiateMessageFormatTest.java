/*
 * Tests the fixed eight-byte negotiate block: the magic constant, then the protocol version and
 * the codec version, each a big-endian short. Parsing must read the same three fields back.
 */
package com._1c.v8.swp.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com._1c.v8.swp.ProtocolConstants;

import org.junit.Test;

public class NegotiateMessageFormatTest {

    @Test
    public void negotiateBlockIsEightBigEndianBytes() {
        byte[] block = NegotiateMessageFormat.formatMessage(new NegotiateMessage((short) 0x0102, (short) 0x0304));
        // 0x0102 becomes bytes 01 02, high byte first.
        assertArrayEquals(new byte[] {0x1C, 0x53, 0x57, 0x50, 0x01, 0x02, 0x03, 0x04}, block);

        NegotiateMessage parsed = NegotiateMessageFormat.parseMessage(block);
        assertEquals(ProtocolConstants.MAGIC, parsed.getMagic());
        assertEquals(0x0102, parsed.getProtocolVersion());
        assertEquals(0x0304, parsed.getCodecVersion());
    }

    @Test
    public void anyOtherLengthIsRefused() {
        try {
            // Seven bytes, one short of the block, must be refused.
            NegotiateMessageFormat.parseMessage(new byte[7]);
            fail("IllegalArgumentException expected");
        } catch (IllegalArgumentException e) {
            // expected
        }
    }
}
