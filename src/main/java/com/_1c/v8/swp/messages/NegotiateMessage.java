/*
 * Immutable opening handshake message of type NEGOTIATE, holding a magic number, a protocol
 * version and a codec version. NegotiateMessageFormat turns it into and out of a fixed 8-byte
 * form. The short constructor fills in ProtocolConstants.MAGIC for outgoing messages; the full one
 * keeps whatever magic was read, so a receiver can compare it itself.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.swp.IServiceWireMessage;
import com._1c.v8.swp.ProtocolConstants;
import com._1c.v8.swp.ProtocolUtils;

public final class NegotiateMessage implements IServiceWireMessage {

    private final int magic;

    /**
     * Версия протокола.
     */
    private final short protocolVersion;

    /**
     * Версия codec'а.
     */
    private final short codecVersion;

    public NegotiateMessage(short protocolVersion, short codecVersion) {
        this.magic = ProtocolConstants.MAGIC;
        this.protocolVersion = protocolVersion;
        this.codecVersion = codecVersion;
    }

    public NegotiateMessage(int magic, short protocolVersion, short codecVersion) {
        this.magic = magic;
        this.protocolVersion = protocolVersion;
        this.codecVersion = codecVersion;
    }

    @Override
    public String toString() {
        // The magic is shown in hexadecimal without padding, and both versions are rendered
        // through ProtocolUtils.versionToString.
        return getType().toString()
                + "[ magic=" + Integer.toHexString(magic)
                + " protocol=" + ProtocolUtils.versionToString(protocolVersion)
                + " codec=" + ProtocolUtils.versionToString(codecVersion) + " ]";
    }

    @Override
    public MessageType getType() {
        return MessageType.NEGOTIATE;
    }

    public int getMagic() {
        return magic;
    }

    public short getProtocolVersion() {
        return protocolVersion;
    }

    public short getCodecVersion() {
        return codecVersion;
    }

}
