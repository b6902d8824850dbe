/*
 * Tests the handler registry that ServiceWireHandlerRegistryFactory builds around a handler
 * factory defined here. Opening an endpoint asks the factory for a handler and calls its
 * onOpenEndpoint. Ids are handed out from 1 in opening order, dispatch goes to the handler of the
 * given id, and closing calls onCloseEndpoint and forgets the id. The shared events list records
 * opens and closes in order. Three service ids select handler behaviour: BROKEN fails in
 * handleMessage, REFUSING fails on open, and the name "missing" makes the factory return null.
 */
package com._1c.v8.swp.endpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com._1c.v8.swp.codec.BinaryCodecFactory;
import com._1c.v8.swp.codec.IServiceWireCodec;

import java.util.ArrayList;
import java.util.List;

import org.jboss.netty.buffer.ChannelBuffer;
import org.junit.Test;

public class ServiceWireHandlerRegistryTest {

	private static final ServiceId ECHO = new ServiceId("echo", "1.0");
	private static final ServiceId BROKEN = new ServiceId("broken", "1.0");
	private static final ServiceId REFUSING = new ServiceId("refusing", "1.0");

	private final IServiceWireCodec codec = new BinaryCodecFactory().createCodec();
	private final List<String> events = new ArrayList<String>();

	/**
	 * Message type carrying one string, passed only between the tests and Handler.
	 */
	private static final class Text implements IServiceWireEndpointMessage {
		final String text;

		Text(String text) {
			this.text = text;
		}
	}

	/**
	 * Returns null in both directions. The tests only check that getServiceFormat returns this
	 * same instance, and never format or parse through it.
	 */
	private static final IServiceWireEndpointFormat FORMAT = new IServiceWireEndpointFormat() {
		@Override
		public ChannelBuffer formatMessage(IServiceWireEndpointMessage msg) {
			return null;
		}

		@Override
		public IServiceWireEndpointMessage parseMessage(ChannelBuffer buf) {
			return null;
		}
	};

	/** The caller's handler: echoes upper-cased text and reports its open and close. */
	private final class Handler implements IServiceWireHandlerLifecycle {
		private final ServiceId service;

		Handler(ServiceId service) {
			this.service = service;
		}

		@Override
		public IServiceWireEndpointFormat getFormat() {
			return FORMAT;
		}

		@Override
		public IServiceWireEndpointMessage handleMessage(IServiceWireEndpointMessage msg) throws Exception {
			// A checked exception from the handler; a later test finds its message as the cause of
			// the registry's ServiceWireEndpointException.
			if (service.equals(BROKEN)) {
				throw new java.io.IOException("disk full");
			}
			return new Text(((Text) msg).text.toUpperCase());
		}

		@Override
		public void onOpenEndpoint() throws ServiceWireEndpointException {
			// An unchecked exception on open, which the registry is expected to report as
			// ServiceWireEndpointException while keeping no entry.
			if (service.equals(REFUSING)) {
				throw new IllegalStateException("refused");
			}
			events.add("open " + service.getName());
		}

		@Override
		public void onCloseEndpoint() {
			events.add("close " + service.getName());
		}
	}

	/**
	 * JUnit creates one instance per test method, so each test gets a fresh registry and id
	 * numbering restarts at 1.
	 */
	private final IServiceWireHandlerRegistry registry = new ServiceWireHandlerRegistryFactory(
			new IServiceWireHandlerFactory() {
				@Override
				public IServiceWireEndpointHandler createHandler(ServiceId serviceId, IServiceWireCodec codec) {
					// Null for the name missing, so that open fails before any handler exists.
					return serviceId.getName().equals("missing") ? null : new Handler(serviceId);
				}
			}).createRegistry();

	@Test
	public void openedEndpointsDispatchToTheirHandlers() throws Exception {
		EndpointId first = registry.openEndpoint(ECHO, codec);
		EndpointId second = registry.openEndpoint(BROKEN, codec);
		assertEquals(1, first.toInteger());
		assertEquals(2, second.toInteger());
		assertEquals(ECHO, registry.getServiceId(first));
		assertEquals(BROKEN, registry.getServiceId(second));
		assertSame(FORMAT, registry.getServiceFormat(first));
		assertEquals("HELLO", ((Text) registry.dispatchMessage(first, new Text("hello"))).text);

		registry.closeEndpoint(first);
		assertNull(registry.getServiceId(first));
		registry.closeAll();
		assertNull(registry.getServiceId(second));
		// Both closes come after both opens. Echo was closed on its own, and closeAll closes the
		// remaining broken endpoint.
		assertEquals("[open echo, open broken, close echo, close broken]", events.toString());
	}

	@Test
	public void failingOpensRegisterNothing() throws Exception {
		for (ServiceId service : new ServiceId[] { REFUSING, new ServiceId("missing", "1.0") }) {
			try {
				registry.openEndpoint(service, codec);
				fail("ServiceWireEndpointException expected");
			} catch (ServiceWireEndpointException e) {
				// expected
			}
		}
		// The two failed opens used up no id, so the first successful open still gets 1.
		assertEquals(1, registry.openEndpoint(ECHO, codec).toInteger());
	}

	@Test
	public void dispatchAndCloseErrors() throws Exception {
		EndpointId broken = registry.openEndpoint(BROKEN, codec);
		try {
			registry.dispatchMessage(broken, new Text("x"));
			fail("ServiceWireEndpointException expected");
		} catch (ServiceWireEndpointException e) {
			assertEquals("disk full", e.getCause().getMessage());
		}
		try {
			// Id 99 was never opened, so dispatch must throw.
			registry.dispatchMessage(new EndpointId(99), new Text("x"));
			fail("ServiceWireEndpointException expected");
		} catch (ServiceWireEndpointException e) {
			// expected
		}
		registry.closeEndpoint(broken);
		try {
			// A second close of the same id is an IllegalStateException, not the
			// ServiceWireEndpointException that dispatch to an unknown id gives.
			registry.closeEndpoint(broken);
			fail("IllegalStateException expected");
		} catch (IllegalStateException e) {
			// expected
		}
	}
}
