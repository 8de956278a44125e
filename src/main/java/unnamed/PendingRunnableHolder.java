package unnamed;

/**
 * A runnable waiting to run once; payload is cleared after it has run.
 */
public final class PendingRunnableHolder {
    public Runnable payload;

    public PendingRunnableHolder(Runnable payload) {
        this.payload = payload;
    }
}
