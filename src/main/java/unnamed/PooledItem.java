package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock taken from a lock pool, with the number of threads that hold or wait for it.
 */
public final class PooledItem {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
