/*
 * Decompresses raw deflate data (nowrap, no zlib header) from a Netty buffer's readable bytes into
 * a new dynamic buffer. Array-backed input is handed to the Inflater whole; other input is copied
 * out in 32 KiB chunks. On either path, input that ends before the deflate stream does raises a
 * DataFormatException, which is wrapped in CompressionException. The finally block ends the
 * Inflater on every exit.
 */
package com._1c.v8.swp.internal.compression;

import com._1c.v8.swp.compression.CompressionException;
import com._1c.v8.swp.compression.IChannelBufferInflater;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public class ZlibChannelBufferInflater implements IChannelBufferInflater {

    private static final int BUFFER_SIZE = 32 * 1024;

    @Override
    public ChannelBuffer inflateBuffer(ChannelBuffer buffer) throws CompressionException {
        if (buffer == null)
            throw new IllegalArgumentException();
        if (!buffer.readable())
            return ChannelBuffers.EMPTY_BUFFER;

        // The compressed length is only the starting capacity; the dynamic buffer grows as output
        // arrives.
        ChannelBuffer result = ChannelBuffers.dynamicBuffer(buffer.readableBytes());

        Inflater inflater = new Inflater(true);
        try {

            if (buffer.hasArray()) {
                byte[] source = buffer.array();
                inflater.setInput(source, buffer.arrayOffset() + buffer.readerIndex(), buffer.readableBytes());

                byte[] target = new byte[BUFFER_SIZE];
                while (!inflater.finished()) {
                    int proceed = inflater.inflate(target);
                    // A zero-byte step while the Inflater wants more input or a dictionary means
                    // the input ran out before the stream end. Without this check the loop would
                    // never stop.
                    if (proceed == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                        throw new DataFormatException("unexpected end of compressed data"); //$NON-NLS-1$
                    result.writeBytes(target, 0, proceed);
                }

                return result;
            }

            byte[] source = new byte[BUFFER_SIZE];
            byte[] target = new byte[BUFFER_SIZE];

            while (buffer.readable()) {
                int count = Math.min(BUFFER_SIZE, buffer.readableBytes());
                buffer.readBytes(source, 0, count);
                inflater.setInput(source, 0, count);

                while (!inflater.finished() && !inflater.needsInput()) {
                    int proceed = inflater.inflate(target);
                    result.writeBytes(target, 0, proceed);
                }
            }
            // Once the stream has finished, later chunks are still read, but the inner loop skips
            // them, so trailing bytes are dropped. An unfinished stream at this point means the
            // input was truncated.
            if (!inflater.finished())
                throw new DataFormatException("unexpected end of compressed data"); //$NON-NLS-1$

            return result;
        }
        catch (DataFormatException e) {
            throw new CompressionException(e);
        }
        finally {
            inflater.end();
        }
    }

}
