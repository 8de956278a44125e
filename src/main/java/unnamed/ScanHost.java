package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Scans on a shared background thread when its receiver is told to.
 */
public abstract class ScanHost {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    /** Runs the scan of the given kind. */
    public abstract void scan(int kind);
}
