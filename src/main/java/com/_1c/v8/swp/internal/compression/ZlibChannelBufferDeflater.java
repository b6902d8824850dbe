/*
 * Compresses a Netty buffer's readable bytes into a new dynamic buffer as raw deflate data, with
 * no zlib header or checksum because nowrap is set. Array-backed buffers go to the Deflater in one
 * pass. Other buffers are copied out in chunks of at most 32 KiB through a reused scratch array.
 * Each call creates its own Deflater and ends it, so one instance can compress many buffers.
 */
package com._1c.v8.swp.internal.compression;

import com._1c.v8.swp.compression.IChannelBufferDeflater;

import java.util.zip.Deflater;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public class ZlibChannelBufferDeflater implements IChannelBufferDeflater {

    private static final int BUFFER_SIZE = 32 * 1024;

    private final int level;

    public ZlibChannelBufferDeflater() {
        this.level = Deflater.DEFAULT_COMPRESSION;
    }

    /**
     * The level is passed unchecked to every Deflater this instance creates. The no-argument
     * constructor uses Deflater.DEFAULT_COMPRESSION instead.
     */
    public ZlibChannelBufferDeflater(int level) {
        this.level = level;
    }

    @Override
    public ChannelBuffer deflateBuffer(ChannelBuffer buffer) {
        if (buffer == null)
            throw new IllegalArgumentException();
        // Empty input gives the shared empty buffer, not a zero-length deflate stream.
        if (!buffer.readable())
            return ChannelBuffers.EMPTY_BUFFER;

        Deflater compressor = new Deflater(level, true);
        ChannelBuffer result = ChannelBuffers.dynamicBuffer();

        if (buffer.hasArray()) {
            byte[] source = buffer.array();
            compressor.setInput(source, buffer.arrayOffset() + buffer.readerIndex(), buffer.readableBytes());
            compressor.finish();

            byte[] target = new byte[BUFFER_SIZE];
            while (!compressor.finished()) {
                int proceed = compressor.deflate(target);
                result.writeBytes(target, 0, proceed);
            }

            compressor.end();
            return result;
        }

        byte[] source = new byte[BUFFER_SIZE];
        byte[] target = new byte[BUFFER_SIZE];

        while (buffer.readable()) {
            // With 70000 readable bytes the chunks are 32768, 32768 and 4464, and finish is called
            // only after the last one.
            int count = Math.min(BUFFER_SIZE, buffer.readableBytes());
            buffer.readBytes(source, 0, count);
            // The scratch array is reused for the next chunk, so the Deflater must take every byte
            // of this one before the array is overwritten.
            compressor.setInput(source, 0, count);
            if (!buffer.readable())
                compressor.finish();

            // an intermediate chunk only has to be consumed, the last one is flushed to the end
            while (buffer.readable() ? !compressor.needsInput() : !compressor.finished()) {
                int proceed = compressor.deflate(target);
                result.writeBytes(target, 0, proceed);
            }
        }

        compressor.end();
        return result;
    }

}
