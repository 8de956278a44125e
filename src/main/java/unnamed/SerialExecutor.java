/*
 * Runs submitted tasks on a delegate executor one at a time, in submission order. execute wraps
 * each task in a MainThreadTask that is given this executor and queues it. If activeRunnable is
 * null, nothing is running, so runNext polls the head of the queue, records it as active and hands
 * it to the delegate. The mode chooses the wrapper constructor and the locking path; all queue and
 * activeRunnable access goes through the one lock object.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public Runnable activeRunnable;
    public final Executor delegate;
    public final int mode;
    public final Object lock;
    public final ArrayDeque queue;

    /**
     * The mode picks the task wrapper and the locking path.
     */
    public SerialExecutor(Executor executor, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                // getClass() throws NullPointerException on a null executor, so mode 1 rejects
                // null at construction.
                executor.getClass();
                this.delegate = executor;
                break;
            default:
                delegate = executor;
                break;
        }
        this.queue = new ArrayDeque();
        this.lock = new Object();
    }

    private final void enqueueAdd(Runnable runnable) {
        synchronized (lock) {
            queue.add(new MainThreadTask(this, 25, runnable));
            // A new task starts at once only when the executor is idle; otherwise it waits behind
            // earlier tasks in the queue.
            if (activeRunnable == null) {
                runNext();
            }
        }
    }

    private final void enqueueOffer(Runnable runnable) {
        // Throws NullPointerException for a null task before anything is queued.
        runnable.getClass();
        synchronized (lock) {
            queue.offer(new MainThreadTask(runnable, this));
            if (activeRunnable == null) {
                runNext();
            }
        }
    }

    private final void scheduleNextLocked() {
        // Java monitors are reentrant, so acquiring the lock again when called from enqueueOffer
        // does not block.
        synchronized (lock) {
            Object poll = queue.poll();
            Runnable runnable = (Runnable) poll;
            // activeRunnable is set even when poll returns null, which marks the executor idle so
            // the next execute starts its task directly.
            activeRunnable = runnable;
            if (poll != null) {
                delegate.execute(runnable);
            }
        }
    }

    /**
     * Mode 2 runs its tasks on the given executor, one at a time.
     */
    public SerialExecutor(Executor executor) {
        this(executor, 2);
    }

    /**
     * Counts only tasks still waiting; the running task has already been polled off the queue, so
     * it does not count.
     */
    public boolean hasPending() {
        boolean z;
        synchronized (lock) {
            z = !queue.isEmpty();
        }
        return z;
    }

    public final void runNext() {
        switch (mode) {
            case 0:
                // Mode 0 polls without taking the lock itself; on the enqueueAdd path the caller
                // already holds it.
                Runnable runnable = (Runnable) this.queue.poll();
                this.activeRunnable = runnable;
                if (runnable != null) {
                    this.delegate.execute(runnable);
                    return;
                }
                return;
            case 1:
                scheduleNextLocked();
                return;
            default:
                synchronized (this.lock) {
                    Runnable runnable2 = (Runnable) this.queue.poll();
                    this.activeRunnable = runnable2;
                    if (runnable2 != null) {
                        ((Executor) this.delegate).execute(runnable2);
                    }
                }
                return;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        switch (mode) {
            case 0:
                enqueueAdd(command);
                return;
            case 1:
                enqueueOffer(command);
                return;
            default:
                synchronized (this.lock) {
                    this.queue.add(new MainThreadTask(this, 0, command));
                    if (this.activeRunnable == null) {
                        runNext();
                    }
                }
                return;
        }
    }
}
