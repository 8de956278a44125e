/*
 * Forwards task-status notifications to work posted on an Executor, with the constructor used
 * fixing the mode. onTaskStatus filters by mode before posting: mode 0 only on a canceled result,
 * mode 2 only when the result is neither successful nor canceled, mode 3 only when successful,
 * while modes 1 and 4 post every time. onComplete, onNext and onError cast delegate to
 * ResultHolder and set its canceled flag, result or exception, so they need a ResultHolder
 * delegate such as the mode-4 constructor supplies.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCallback implements ResultListener2, ProducerListener, ErrorListener, CancelListener {
	// 0: cancel listener, 1: update listener, 2: error listener, 3: producer listener, 4: forwards to a ResultHolder
	public final int mode;
	public final Executor executor;
	public final Object delegate;
	/**
	 * A private object in modes 0 to 3 and the caller's TaskLock in mode 4; the dispatch paths for
	 * modes 0 to 3 synchronize on it just before posting.
	 */
	public final Object lock;

	public ExecutorCallback(Executor executor, CancelListener delegate) {
		this.mode = 0;
		this.lock = new Object();
		this.executor = executor;
		this.delegate = delegate;
	}

	private final void dispatchResult(ResultHolder taskResult) {
		synchronized (this.lock) {
		}
		this.executor.execute(new DispatchRunnable(this, 5, taskResult));
	}

	private final void dispatchUnfinished(ResultHolder taskResult) {
		if (taskResult.isSuccessful() || taskResult.canceled) {
			return;
		}
		synchronized (this.lock) {
		}
		this.executor.execute(new DispatchRunnable(this, 8, taskResult));
	}

	private final void dispatchCancelled(ResultHolder taskResult) {
		if (taskResult.isSuccessful()) {
			synchronized (this.lock) {
			}
			this.executor.execute(new DispatchRunnable(this, 15, taskResult));
		}
	}

	@Override // unnamed.ResultListener2
	public final void onTaskStatus(ResultHolder result) {
		// Nothing runs inline here; every branch that acts does so by handing a new runnable to
		// the executor.
		switch (this.mode) {
			case 0:
				if (result.canceled) {
					synchronized (this.lock) {
					}
					this.executor.execute(new MeasurementTask(4, this));
				}
				return;
			case 1:
				dispatchResult(result);
				return;
			case 2:
				dispatchUnfinished(result);
				return;
			case 3:
				dispatchCancelled(result);
				return;
			default:
				{
					DispatchRunnable runnable = new DispatchRunnable(this, 22, result);
					this.executor.execute(runnable);
					return;
				}
		}
	}

	@Override // unnamed.CancelListener
	public void onComplete() {
		((ResultHolder) this.delegate).setCanceled();
	}

	@Override // unnamed.ProducerListener
	public void onNext(Object item) {
		((ResultHolder) this.delegate).setResult(item);
	}

	@Override // unnamed.ErrorListener
	public void onError(Exception throwable) {
		((ResultHolder) this.delegate).setException(throwable);
	}

	public ExecutorCallback(Executor executor, UpdateListener delegate) {
		this.mode = 1;
		this.lock = new Object();
		this.executor = executor;
		this.delegate = delegate;
	}

	public ExecutorCallback(Executor executor, ErrorListener delegate) {
		this.mode = 2;
		this.lock = new Object();
		this.executor = executor;
		this.delegate = delegate;
	}

	public ExecutorCallback(Executor executor, ProducerListener delegate) {
		this.mode = 3;
		this.lock = new Object();
		this.executor = executor;
		this.delegate = delegate;
	}

	public ExecutorCallback(Executor executor, TaskLock taskLock, ResultHolder resultHolder) {
		this.mode = 4;
		this.executor = executor;
		this.lock = taskLock;
		this.delegate = resultHolder;
	}
}
