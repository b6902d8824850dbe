/*
 * Shared wire encoding for three compound values that appear inside messages: a service id, an
 * exception chain and a parameter map. Each format method writes into a Netty ChannelBuffer
 * through an IServiceWireEncoder, and its matching parse method must read back the same fields in
 * the same order through an IServiceWireDecoder. Each value has a null form: a null string for the
 * service id and the throwable, and a null size for the map. That lets the parse side recognise
 * "absent" from the first field alone.
 */
package com._1c.v8.swp.messages;

import com._1c.v8.core.IThrowableResolver;
import com._1c.v8.swp.ServiceWireUnknownThrowable;
import com._1c.v8.swp.codec.CodecUtils;
import com._1c.v8.swp.codec.IServiceWireDecoder;
import com._1c.v8.swp.codec.IServiceWireEncoder;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.endpoints.ServiceId;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jboss.netty.buffer.ChannelBuffer;

public final class WireFormatUtils {

    public static void formatServiceId(ChannelBuffer buffer, IServiceWireEncoder encoder,
            ServiceId serviceId) {
        // A null id is written as a single null string, with no version field after it.
        if (serviceId == null) {
            encoder.encodeString(buffer, null);
        } else {
            encoder.encodeString(buffer, serviceId.getName());
            encoder.encodeString(buffer, serviceId.getVersion());
        }
    }

    public static ServiceId parseServiceId(ChannelBuffer buffer, IServiceWireDecoder decoder)
            throws ServiceWireCodecException {
        // A null name marks an absent id, and the version is then not read; this matches the
        // one-field null form written above.
        String name = decoder.decodeString(buffer);
        if (name == null) {
            return null;
        }
        String version = decoder.decodeString(buffer);
        return new ServiceId(name, version);
    }

    /**
     * The layout is the class name, the message, the frame count, then four fields for each frame,
     * then the cause written recursively. A final null string ends the chain, so an exception with
     * one cause ends in two records followed by a null.
     */
    public static void formatThrowable(ChannelBuffer buffer, IServiceWireEncoder encoder,
            IThrowableResolver resolver, Throwable throwable) {
        if (throwable != null) {
            String clazzName = resolver.resolveName(throwable);
            // The resolver must name every throwable in the chain; otherwise encoding stops with
            // an exception partway through, and the buffer is left holding partial output.
            if (clazzName == null) {
                throw new IllegalStateException("unresoved throwable name");
            }
            encoder.encodeString(buffer, clazzName);
            encoder.encodeString(buffer, throwable.getMessage());
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            encoder.encodeSize(buffer, stackTrace.length);
            for (StackTraceElement element : stackTrace) {
                encoder.encodeString(buffer, element.getClassName());
                encoder.encodeString(buffer, element.getMethodName());
                encoder.encodeString(buffer, element.getFileName());
                encoder.encodeInt(buffer, element.getLineNumber());
            }
            formatThrowable(buffer, encoder, resolver, throwable.getCause());
        } else {
            encoder.encodeString(buffer, null);
        }
    }

    public static Throwable parseThrowable(ChannelBuffer buffer, IServiceWireDecoder decoder,
            IThrowableResolver resolver) throws ServiceWireCodecException {

        // A null class name is the chain terminator written by formatThrowable, and it yields a
        // null cause.
        String clazzName = decoder.decodeString(buffer);
        if (clazzName == null) {
            return null;
        }
        String message = decoder.decodeString(buffer);

        long size = decoder.decodeSize(buffer);
        // A negative frame count, or one larger than the bytes left to read, is rejected before
        // the array is allocated. A corrupt size therefore cannot request a huge array.
        if (size < 0 || size > buffer.readableBytes()) {
            throw new IllegalArgumentException("invalid stack trace size");
        }
        StackTraceElement[] trace = new StackTraceElement[(int)size];
        for (int i = 0; i < size; ++i) {
            String clazz = decoder.decodeString(buffer);
            String method = decoder.decodeString(buffer);
            String fileName = decoder.decodeString(buffer);
            int line = decoder.decodeInt(buffer);
            trace[i] = new StackTraceElement(clazz, method, fileName, line);
        }

        // The cause's record follows this one's frames in the buffer, so it must be parsed before
        // the buffer position moves on; the recursion rebuilds the chain from the innermost
        // exception outward.
        Throwable cause = parseThrowable(buffer, decoder, resolver);

        // If the resolver has no type for the name, a ServiceWireUnknownThrowable still keeps the
        // remote class name and message.
        Throwable throwable = resolver.resolveThrowable(clazzName, message);
        if (throwable == null) {
            throwable = new ServiceWireUnknownThrowable(clazzName, message);
        }
        // Throwable.initCause throws IllegalStateException when a cause is already set, so the
        // resolver must return a throwable whose cause is still uninitialised. The remote stack
        // trace then replaces the local one recorded at construction.
        throwable.initCause(cause);
        throwable.setStackTrace(trace);

        return throwable;
    }

    public static void formatParameters(ChannelBuffer buffer, IServiceWireEncoder encoder,
            Map<String, ?> params) {

        if (params != null) {
            // The entry count goes first, followed by one key and type-tagged value per entry.
            // Entry order follows the map's key set, so the bytes for equal maps can differ.
            encoder.encodeNullableSize(buffer, params.size());
            for (String key : params.keySet()) {
                encoder.encodeString(buffer, key);
                CodecUtils.encodeTypedValue(buffer, encoder, params.get(key));
            }
        } else {
            // A null map is written as a null count, with no entries after it.
            encoder.encodeNullableSize(buffer, null);
        }
    }

    public static final Map<String, ?> parseParameters(ChannelBuffer buffer,
            IServiceWireDecoder decoder) throws ServiceWireCodecException {

        Integer count = decoder.decodeNullableSize(buffer);
        if (count == null) {
            // A null count comes back as an empty map, so a null map sent over the wire is
            // received as empty rather than null.
            return Collections.emptyMap();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // The entries go into a HashMap, so when a key repeats in the stream the later value
        // overwrites the earlier one; for example, two entries both keyed "a" leave one entry.
        for (int i = 0; i < count; ++i) {
            String key = decoder.decodeString(buffer);
            Object value = CodecUtils.decodeTypedValue(buffer, decoder);
            params.put(key, value);
        }
        return params;
    }

    private WireFormatUtils() {
    }

}
