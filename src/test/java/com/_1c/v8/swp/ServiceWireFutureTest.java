/*
 * Exercises ServiceWireFuture and its failed and endpoint variants. It covers completion from
 * another thread, listener order and failure, refusals after completion, cancel rules, timed waits
 * and the interrupt flag.
 */
package com._1c.v8.swp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com._1c.v8.swp.endpoints.EndpointId;
import com._1c.v8.swp.endpoints.FailedServiceWireEndpointFuture;
import com._1c.v8.swp.endpoints.IServiceWireEndpointMessage;
import com._1c.v8.swp.endpoints.ServiceId;
import com._1c.v8.swp.endpoints.ServiceWireEndpoint;
import com._1c.v8.swp.endpoints.ServiceWireEndpointFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;

public class ServiceWireFutureTest {

	private final List<String> heard = new ArrayList<String>();

	/**
	 * Records each call in heard and then throws on completion, so the test can see that one
	 * failing listener does not keep the later ones from being called.
	 */
	private final class Listener implements IServiceWireFutureListener, IServiceWireFutureProgressListener {
		private final String name;

		Listener(String name) {
			this.name = name;
		}

		@Override
		public void operationComplete(IServiceWireFuture future) throws Exception {
			synchronized (heard) {
				heard.add(name + " done " + future.getResult());
			}
			throw new Exception("a failing listener does not stop the others");
		}

		@Override
		public void operationProgressed(IServiceWireFuture future, long amount, long runningTotal, long speed) {
			heard.add(name + " " + amount + "/" + runningTotal);
		}
	}

	@Test
	public void completionFromAnotherThreadWakesWaitersAndListenersOnce() throws Exception {
		final ServiceWireFuture future = new ServiceWireFuture(null, false);
		future.addListener(new Listener("first"));
		future.addListener(new Listener("second"));
		// Progress before completion returns true and reaches both listeners in the order they
		// were added.
		assertTrue(future.setProgress(50, 100, 10));
		Thread completer = new Thread() {
			@Override
			public void run() {
				future.setResult("reply");
			}
		};
		completer.start();
		// Blocks until the other thread's setResult wakes it, bounded by five seconds.
		assertSame(future, future.await(5, TimeUnit.SECONDS));
		completer.join();

		assertTrue(future.isSuccess());
		assertFalse(future.setFailure(new Exception("late")));
		assertFalse(future.cancel());
		assertFalse(future.setProgress(100, 100, 10));
		// Added after completion, this listener is called at once on the test thread, so it lands
		// last in heard.
		future.addListener(new Listener("late"));
		assertEquals("[first 50/100, second 50/100, first done reply, second done reply, late done reply]",
				heard.toString());
		assertEquals("reply", future.getResult());
		assertNull(future.getCause());
	}

	@Test
	public void cancelOnlyWhereCancellableAndTimedWaitsRunOut() throws Exception {
		ServiceWireFuture fixed = new ServiceWireFuture(null, false);
		assertFalse(fixed.cancel());
		try {
			// Nothing completes this future, so the 20 ms wait must run out.
			fixed.await(20);
			fail("TimeoutException expected");
		} catch (TimeoutException e) {
			assertFalse(fixed.isDone());
		}
		// The flag set here does not cut the wait short. It is restored after the timeout, and
		// Thread.interrupted both checks it and clears it.
		Thread.currentThread().interrupt();
		try {
			fixed.awaitUninterruptibly(20);
			fail("TimeoutException expected");
		} catch (TimeoutException e) {
			assertTrue(Thread.interrupted());
		}

		ServiceWireFuture cancellable = new ServiceWireFuture(null, true);
		assertTrue(cancellable.cancel());
		assertTrue(cancellable.isCancelled());
		assertFalse(cancellable.isSuccess());
		assertFalse(cancellable.setSuccess());
		// The future is already done by cancel, so this returns at once.
		assertSame(cancellable, cancellable.awaitUninterruptibly());
	}

	@Test
	public void failedAndEndpointFuturesGiveTheirCauseAndReply() throws Exception {
		Exception cause = new ServiceWireConnectionException("refused");
		FailedServiceWireFuture failed = new FailedServiceWireFuture(null, cause);
		assertTrue(failed.isDone());
		assertTrue(failed.isFailed());
		assertFalse(failed.isSuccess());
		assertSame(cause, failed.getCause());

		ServiceWireEndpoint endpoint = new ServiceWireEndpoint(new ServiceId("echo", "1.0"), null, new EndpointId(1), null);
		FailedServiceWireEndpointFuture endpointFailed = new FailedServiceWireEndpointFuture(endpoint, cause);
		assertTrue(endpointFailed.isFailed());
		assertSame(endpoint, endpointFailed.getEndpoint());

		ServiceWireEndpointFuture reply = new ServiceWireEndpointFuture(endpoint, false);
		IServiceWireEndpointMessage message = new IServiceWireEndpointMessage() {
		};
		// The reply future hands back as its message the object given to setResult.
		reply.setResult(message);
		assertSame(message, reply.getMessage());
	}
}
