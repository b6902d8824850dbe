/*
 * Every way of ending the operation runs through complete. Under the object's monitor it sets done
 * and the outcome fields, copies the listener list, clears it and wakes all await calls, and only
 * after releasing the lock does it call each copied listener. A listener added after completion is
 * called at once by addListener, and setProgress reaches progress listeners only while the future
 * is not done. The timed waits count down to one fixed deadline, and the uninterruptible waits put
 * the interrupt flag back before they return or throw.
 */
package com._1c.v8.swp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Future операции на соединении. Состояние охраняется монитором самого объекта;
 * первое из setSuccess, setResult, setFailure и cancel завершает операцию, последующие возвращают {@code false}.
 * 
 */
public class ServiceWireFuture implements IServiceWireFuture {

	private final static Logger logger = Logger.getLogger(ServiceWireFuture.class.getName());

	private final IServiceWireConnection connection;
	private final boolean cancellable;
	/**
	 * Guarded by this; it holds listeners only until completion, when complete empties it.
	 */
	private final List<IServiceWireFutureListener> listeners = new ArrayList<IServiceWireFutureListener>();

	private boolean done;
	private boolean cancelled;
	private Object result;
	private Throwable cause;

	/**
	 * Создает незавершенный future.
	 * 
	 * @param connection - соединение, с которым ассоциирована операция.
	 * @param cancellable - можно ли прервать операцию с помощью {@link #cancel()}.
	 */
	public ServiceWireFuture(IServiceWireConnection connection, boolean cancellable) {
		this.connection = connection;
		this.cancellable = cancellable;
	}

	/**
	 * Создает future, уже завершенный неуспехом с причиной {@code cause}.
	 */
	protected ServiceWireFuture(IServiceWireConnection connection, Throwable cause) {
		this.connection = connection;
		this.cancellable = false;
		// Already done, so the setters and cancel return false and addListener calls each listener
		// at once.
		this.done = true;
		this.cause = cause;
	}

	@Override
	public IServiceWireConnection getConnection() {
		return connection;
	}

	@Override
	public synchronized boolean isDone() {
		return done;
	}

	@Override
	public synchronized boolean isCancelled() {
		return cancelled;
	}

	@Override
	public synchronized boolean isSuccess() {
		return done && cause == null && !cancelled;
	}

	@Override
	public synchronized boolean isFailed() {
		return cause != null;
	}

	@Override
	public synchronized Object getResult() {
		return result;
	}

	@Override
	public synchronized Throwable getCause() {
		return cause;
	}

	@Override
	public boolean cancel() {
		// A non-cancellable future refuses even while still running, and its state stays as it
		// was.
		if (!cancellable) {
			return false;
		}
		return complete(null, null, true);
	}

	@Override
	public boolean setSuccess() {
		return complete(null, null, false);
	}

	@Override
	public boolean setResult(Object result) {
		return complete(result, null, false);
	}

	@Override
	public boolean setFailure(Throwable cause) {
		return complete(null, cause, false);
	}

	@Override
	public boolean setProgress(long position, long total, long speedBytesSec) {
		List<IServiceWireFutureListener> snapshot;
		synchronized (this) {
			if (done) {
				return false;
			}
			// The copy lets listeners run outside the lock while other threads add or remove
			// listeners.
			snapshot = new ArrayList<IServiceWireFutureListener>(listeners);
		}
		for (IServiceWireFutureListener listener : snapshot) {
			// Plain completion listeners in the same list are passed over here.
			if (listener instanceof IServiceWireFutureProgressListener) {
				try {
					((IServiceWireFutureProgressListener) listener).operationProgressed(this, position, total,
							speedBytesSec);
				} catch (Exception e) {
					// A throwing listener is only logged, so the rest still hear of the progress.
					if (logger.isLoggable(Level.FINE)) {
						logger.log(Level.FINE, "Future progress listener failed.", e);
					}
				}
			}
		}
		return true;
	}

	@Override
	public void addListener(IServiceWireFutureListener listener) {
		synchronized (this) {
			// The check and the add share the lock that complete takes, so each listener either
			// lands in complete's copy or sees done here; none is missed or told twice.
			if (!done) {
				listeners.add(listener);
				return;
			}
		}
		// Already complete: the listener hears of it at once.
		notifyListener(listener);
	}

	@Override
	public synchronized void removeListener(IServiceWireFutureListener listener) {
		// After completion the list is already empty, so removing then has no effect.
		listeners.remove(listener);
	}

	@Override
	public synchronized IServiceWireFuture await() throws InterruptedException {
		// The loop guards against spurious wakeups; complete's notifyAll ends it.
		while (!done) {
			wait();
		}
		return this;
	}

	@Override
	public IServiceWireFuture awaitUninterruptibly() {
		boolean interrupted = false;
		try {
			while (true) {
				try {
					return await();
				} catch (InterruptedException e) {
					// wait clears the interrupt flag when it throws, so waiting simply goes on.
					interrupted = true;
				}
			}
		} finally {
			// The interrupt is kept for the caller to see.
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public synchronized IServiceWireFuture await(long timeout, TimeUnit unit)
			throws InterruptedException, TimeoutException {
		// A fixed deadline keeps wakeups from restarting the timeout: with 20 ms asked and a
		// wakeup after 15 ms, only 5 ms are waited next. A zero or negative timeout throws at once
		// unless the future is already done.
		long deadline = System.nanoTime() + unit.toNanos(timeout);
		while (!done) {
			long left = deadline - System.nanoTime();
			if (left <= 0) {
				throw new TimeoutException();
			}
			TimeUnit.NANOSECONDS.timedWait(this, left);
		}
		return this;
	}

	@Override
	public IServiceWireFuture await(long timeoutMillis) throws InterruptedException, TimeoutException {
		return await(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	@Override
	public IServiceWireFuture awaitUninterruptibly(long timeout, TimeUnit unit) throws TimeoutException {
		// The deadline is fixed before the loop, so interrupts do not lengthen the total wait.
		// Once it passes, await throws TimeoutException out through the finally, which still
		// restores the flag.
		long deadline = System.nanoTime() + unit.toNanos(timeout);
		boolean interrupted = false;
		try {
			while (true) {
				try {
					return await(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public IServiceWireFuture awaitUninterruptibly(long timeoutMillis) throws TimeoutException {
		return awaitUninterruptibly(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Completes the future once; the listeners added so far are told outside the lock.
	 */
	private boolean complete(Object result, Throwable cause, boolean cancelled) {
		List<IServiceWireFutureListener> snapshot;
		synchronized (this) {
			if (done) {
				return false;
			}
			this.done = true;
			this.result = result;
			this.cause = cause;
			this.cancelled = cancelled;
			snapshot = new ArrayList<IServiceWireFutureListener>(listeners);
			listeners.clear();
			notifyAll();
		}
		// Listeners are called after the monitor is released, so a listener can call back into
		// this future or block without holding other threads off its getters.
		for (IServiceWireFutureListener listener : snapshot) {
			notifyListener(listener);
		}
		return true;
	}

	private void notifyListener(IServiceWireFutureListener listener) {
		try {
			listener.operationComplete(this);
		} catch (Exception e) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "Future listener failed.", e);
			}
		}
	}
}
