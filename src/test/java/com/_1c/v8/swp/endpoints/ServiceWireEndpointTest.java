/*
 * Checks that ServiceWireEndpoint hands its work to the connection it was created with. Sending a
 * request, sending a one-way message and closing each become one call on the connection, with the
 * endpoint itself as the first argument. A dynamic proxy implements the connection and records the
 * method name, endpoint and message of every call.
 */
package com._1c.v8.swp.endpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com._1c.v8.swp.IServiceWireConnection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ServiceWireEndpointTest {

	@Test
	public void sendingAndClosingGoToTheConnectionWithTheEndpoint() {
		final List<Object[]> calls = new ArrayList<Object[]>();
		// The caller's transport: records each call and answers with a future for the endpoint.
		IServiceWireConnection connection = (IServiceWireConnection) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { IServiceWireConnection.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// A call with only one argument stores null in the message slot.
						calls.add(new Object[] { method.getName(), args[0], args.length > 1 ? args[1] : null });
						// Every method gets the same answer, a future for the endpoint passed in,
						// so the result of sendMessage can be checked against the endpoint.
						return new ServiceWireEndpointFuture((IServiceWireEndpoint) args[0], false);
					}
				});
		ServiceWireEndpoint endpoint = new ServiceWireEndpoint(new ServiceId("echo", "1.0"), connection,
				new EndpointId(5), null);
		// Two distinct empty messages, so identity checks tell which call carried which.
		IServiceWireEndpointMessage request = new IServiceWireEndpointMessage() {
		};
		IServiceWireEndpointMessage notice = new IServiceWireEndpointMessage() {
		};

		assertSame(endpoint, endpoint.sendMessage(request).getEndpoint());
		endpoint.sendOneWayMessage(notice);
		endpoint.close();

		// Exactly three calls, in the order the endpoint methods were invoked.
		assertEquals(3, calls.size());
		assertEquals("sendMessage", calls.get(0)[0]);
		assertSame(request, calls.get(0)[2]);
		assertEquals("sendOneWayMessage", calls.get(1)[0]);
		assertSame(notice, calls.get(1)[2]);
		assertEquals("closeEndpoint", calls.get(2)[0]);
		for (Object[] call : calls) {
			assertSame(endpoint, call[1]);
		}
	}
}
