/*
 * Keeps pending timeouts as nodes of one static singly linked list starting at head, and changes
 * node state only under the shared static lock. enter() marks a node queued and passes it to
 * TimeoutScheduler.schedule. exit() resets the node to idle, unlinks it if it is still queued, and
 * returns true only when its state was 2. Calls must alternate, enter then exit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TimeoutWatchdog extends TimeoutNodeBase {
    public static TimeoutWatchdog head;
    public long deadline;
    public static final ReentrantLock lock = new ReentrantLock();
    public TimeoutWatchdog next;
    public int state;
    public static final Condition condition = lock.newCondition();
    public static final long timeoutMillis = 60000L;
    public static final long timeoutNanos = TimeUnit.MILLISECONDS.toNanos(timeoutMillis);

    public final void enter() {
        long timeout = this.timeout;
        boolean hasTimeout = this.hasDeadline;
        // With no timeout and no deadline nothing is queued and the state stays 0, so the matching
        // exit returns false.
        if (timeout != 0L || hasTimeout) {
            lock.lock();
            try {
                if (state != 0) {
                    throw new IllegalStateException("Unbalanced enter/exit");
                }
                state = 1;
                TimeoutScheduler.schedule(this, timeout, hasTimeout);
            } finally {
                lock.unlock();
            }
        }
    }

    public final boolean exit() {
        lock.lock();
        try {
            // The state is reset before the branch, so a node that was idle or in state 2 ends up
            // idle without the list being touched.
            int priorState = state;
            state = 0;
            if (priorState != 1) {
                boolean result = priorState == 2;
                return result;
            }

            // unlink this node from the queue of pending timeouts
            TimeoutWatchdog prev = head;
            while (true) {
                if (prev == null) {
                    throw new IllegalStateException("node was not found in the queue");
                }
                TimeoutWatchdog next = prev.next;
                if (next == this) {
                    break;
                }
                prev = next;
            }

            // Here next is the node's own field, because the loop's local variable is out of
            // scope. The predecessor is linked past this node, and then this node's link is
            // cleared.
            prev.next = next;
            next = null;
            return false;
        } finally {
            lock.unlock();
        }
    }

    public void timedOut() {}
}
