/*
 * Round-trips messages through the binary format and checks what comes back. Every message kind
 * keeps its content, while wrong versions, unknown type bytes and short bodies are refused. Causes
 * carried by failure messages return as their own classes with message, stack frames and cause
 * chain. A cause whose class cannot be rebuilt comes back as ServiceWireUnknownThrowable, and a
 * resolver given to the factory decides endpoint failures before the default ones.
 */
package com._1c.v8.swp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com._1c.v8.core.IThrowableResolver;
import com._1c.v8.swp.codec.BinaryCodecFactory;
import com._1c.v8.swp.codec.IServiceWireCodec;
import com._1c.v8.swp.codec.ServiceWireCodecException;
import com._1c.v8.swp.endpoints.EndpointId;
import com._1c.v8.swp.endpoints.ServiceId;
import com._1c.v8.swp.messages.*;

import java.util.HashMap;
import java.util.Map;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.junit.Test;

public class ServiceWireFormatTest {

	private final IServiceWireFormat format = new ServiceWireFormatFactory(new BinaryCodecFactory(), null).createFormat();

	/**
	 * Writes the type and then the body into one buffer with a fresh codec and reads them back the
	 * same way. It also requires the whole buffer to be consumed and the parsed object to have the
	 * sent class, so a kind that writes more than it reads fails here.
	 */
	private static IServiceWireMessage roundTrip(IServiceWireFormat format, IServiceWireMessage message) throws Exception {
		IServiceWireCodec codec = format.createCodec();
		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
		format.encodeType(buffer, codec, message.getType());
		format.formatMessage(buffer, codec, message);
		MessageType type = format.decodeType(buffer, codec);
		assertEquals(message.getType(), type);
		IServiceWireMessage parsed = format.parseMessage(buffer, codec, type);
		assertEquals(0, buffer.readableBytes());
		assertEquals(message.getClass(), parsed.getClass());
		return parsed;
	}

	private IServiceWireMessage roundTrip(IServiceWireMessage message) throws Exception {
		return roundTrip(format, message);
	}

	@Test
	public void everyMessageKindComesBackWithItsContent() throws Exception {
		assertEquals(0x0100, format.createCodec().getVersion());
		// One map with an Integer, a String and a Boolean value is reused for every message kind
		// that carries parameters.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("connect.timeout", 5000);
		params.put("sasl.username", "admin");
		params.put("secure.required", Boolean.TRUE);
		ServiceId service = new ServiceId("cluster", "1.2");

		assertEquals(params, ((ConnectMessage) roundTrip(new ConnectMessage(params))).getParameters());
		assertEquals(params, ((ConnectAckMessage) roundTrip(new ConnectAckMessage(params))).getParameters());
		roundTrip(new StartTlsMessage());
		// With no cause given, DisconnectMessage and SaslFailureMessage are expected to carry null
		// back.
		assertNull(((DisconnectMessage) roundTrip(new DisconnectMessage())).getCause());
		assertArrayEquals(new String[] { "PLAIN", "GSSAPI" },
				((SaslNegotiateMessage) roundTrip(new SaslNegotiateMessage(new String[] { "PLAIN", "GSSAPI" }))).getMechanisms());
		// The initial response holds zero bytes, which must come back unchanged.
		SaslAuthMessage auth = (SaslAuthMessage) roundTrip(new SaslAuthMessage("PLAIN", new byte[] { 0, 'u', 0, 'p' }));
		assertEquals("PLAIN", auth.getMechanism());
		assertArrayEquals(new byte[] { 0, 'u', 0, 'p' }, auth.getInitialResponse());
		assertArrayEquals(new byte[] { 9, 8, 7 },
				((SaslChallengeMessage) roundTrip(new SaslChallengeMessage(new byte[] { 9, 8, 7 }))).getChallenge());
		roundTrip(new SaslSuccessMessage());
		assertNull(((SaslFailureMessage) roundTrip(new SaslFailureMessage())).getCause());
		roundTrip(new SaslAbortMessage());
		EndpointOpenMessage open = (EndpointOpenMessage) roundTrip(new EndpointOpenMessage(service, params));
		assertEquals(service, open.getServiceId());
		assertEquals(params, open.getParameters());
		EndpointOpenAckMessage ack = (EndpointOpenAckMessage) roundTrip(
				new EndpointOpenAckMessage(service, new EndpointId(3), params));
		assertEquals(service, ack.getServiceId());
		assertEquals(new EndpointId(3), ack.getEndpointId());
		assertEquals(params, ack.getParameters());
		assertEquals(new EndpointId(7), ((EndpointCloseMessage) roundTrip(new EndpointCloseMessage(new EndpointId(7)))).getEndpointId());
		// A null cause still lets the service id and endpoint id come back.
		EndpointFailureMessage failure = (EndpointFailureMessage) roundTrip(
				new EndpointFailureMessage(service, new EndpointId(4), null));
		assertEquals(service, failure.getServiceId());
		assertEquals(new EndpointId(4), failure.getEndpointId());
		roundTrip(new KeepAliveMessage());
	}

	@Test
	public void otherVersionsUnknownTypesAndShortBodiesAreRefused() throws Exception {
		try {
			// A format asked for with 0x0200 and 0x0100 is expected to be refused with
			// ServiceWireFormatException when it is created.
			new ServiceWireFormatFactory(new BinaryCodecFactory(), null).createFormat((short) 0x0200, (short) 0x0100);
			fail("ServiceWireFormatException expected");
		} catch (ServiceWireFormatException e) {
			// expected
		}
		IServiceWireCodec codec = format.createCodec();
		try {
			// 0x7F names no message type, so the codec refuses it while the type is decoded.
			format.decodeType(ChannelBuffers.wrappedBuffer(new byte[] { 0x7F }), codec);
			fail("ServiceWireCodecException expected");
		} catch (ServiceWireCodecException e) {
			// expected
		}
		ChannelBuffer body = ChannelBuffers.dynamicBuffer();
		// The body claims a length of 20 for its first field but supplies only the five bytes of
		// PLAIN, so parsing SASL_AUTH runs short and the format reports it.
		codec.encodeNullableSize(body, 20);
		body.writeBytes("PLAIN".getBytes("UTF-8"));
		try {
			format.parseMessage(body, codec, MessageType.SASL_AUTH);
			fail("ServiceWireFormatException expected");
		} catch (ServiceWireFormatException e) {
			// expected
		}
	}

	/** Known to no resolver: it has no public (String) constructor. */
	private static final class PrivateFailure extends RuntimeException {
		PrivateFailure(String message) {
			super(message);
		}
	}

	private static void assertSameThrowable(Throwable expected, Throwable actual) {
		assertEquals(expected.getClass(), actual.getClass());
		assertEquals(expected.getMessage(), actual.getMessage());
		assertSameFrames(expected, actual);
	}

	/** The wire carries class, method, file and line of each frame. */
	private static void assertSameFrames(Throwable expected, Throwable actual) {
		StackTraceElement[] sent = expected.getStackTrace();
		StackTraceElement[] received = actual.getStackTrace();
		assertEquals(sent.length, received.length);
		for (int i = 0; i < sent.length; i++) {
			// Frames are compared as joined strings, so a null file name prints as "null" on both
			// sides and still matches.
			assertEquals(sent[i].getClassName() + sent[i].getMethodName() + sent[i].getFileName() + sent[i].getLineNumber(),
					received[i].getClassName() + received[i].getMethodName() + received[i].getFileName()
							+ received[i].getLineNumber());
		}
	}

	@Test
	public void causesComeBackAsTheirOwnClassesWithFramesAndChain() throws Exception {
		// A connection exception wrapping an IOException checks that the cause chain crosses the
		// wire: the IOException is rebuilt as its own class and the chain ends after it.
		java.io.IOException io = new java.io.IOException("socket closed");
		ServiceWireConnectionException connection = new ServiceWireConnectionException("connection lost", io);
		Throwable cause = ((DisconnectMessage) roundTrip(new DisconnectMessage(connection))).getCause();
		assertSameThrowable(connection, cause);
		assertSameThrowable(io, cause.getCause());
		assertNull(cause.getCause().getCause());

		IllegalStateException state = new IllegalStateException("bad state");
		// IllegalStateException is in no library list, yet it comes back as itself through its
		// public (String) constructor, carried by SaslFailureMessage.
		assertSameThrowable(state, ((SaslFailureMessage) roundTrip(new SaslFailureMessage(state))).getCause());

		PrivateFailure unknown = new PrivateFailure("who am I");
		Throwable received = ((EndpointFailureMessage) roundTrip(new EndpointFailureMessage(null, unknown))).getCause();
		// PrivateFailure comes back as ServiceWireUnknownThrowable, which keeps the original class
		// name, message and frames.
		assertEquals(ServiceWireUnknownThrowable.class, received.getClass());
		assertEquals(PrivateFailure.class.getName(), ((ServiceWireUnknownThrowable) received).getClassName());
		assertEquals("who am I", received.getMessage());
		assertSameFrames(unknown, received);
		// Sending the unknown throwable on keeps the original name, since
		// ServiceWireThrowableResolver.resolveName answers with getClassName for it.
		Throwable forwarded = ((DisconnectMessage) roundTrip(new DisconnectMessage(received))).getCause();
		assertEquals(PrivateFailure.class.getName(), ((ServiceWireUnknownThrowable) forwarded).getClassName());
		assertEquals("who am I", forwarded.getMessage());
	}

	@Test
	public void givenResolverGetsTheFirstTryOnEndpointFailures() throws Exception {
		final IllegalStateException mapped = new IllegalStateException("mapped");
		IThrowableResolver resolver = new IThrowableResolver() {
			@Override
			public String resolveName(Throwable throwable) {
				// Maps only UnsupportedOperationException to a name no class has, and maps that
				// name back to one shared instance, hence the assertSame below.
				return throwable instanceof UnsupportedOperationException ? "remote.Unsupported" : null;
			}

			@Override
			public Throwable resolveThrowable(String className, String message) {
				return "remote.Unsupported".equals(className) ? mapped : null;
			}
		};
		IServiceWireFormat custom = new ServiceWireFormatFactory(new BinaryCodecFactory(), resolver).createFormat();
		// The format hands back the very resolver that was given to the factory.
		assertSame(resolver, custom.getThrowableResolver());
		EndpointFailureMessage failure = new EndpointFailureMessage(null, new UnsupportedOperationException("no"));
		assertSame(mapped, ((EndpointFailureMessage) roundTrip(custom, failure)).getCause());
		// The custom resolver answers null for this exception, so the default resolvers rebuild it
		// as its own class.
		EndpointFailureMessage other = new EndpointFailureMessage(null, new ServiceWireAccessException("denied"));
		assertEquals(ServiceWireAccessException.class,
				((EndpointFailureMessage) roundTrip(custom, other)).getCause().getClass());
		// The other kinds keep the default resolvers.
		assertEquals(UnsupportedOperationException.class,
				((DisconnectMessage) roundTrip(custom, new DisconnectMessage(new UnsupportedOperationException("no"))))
						.getCause().getClass());
	}
}
