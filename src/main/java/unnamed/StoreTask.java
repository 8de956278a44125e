package unnamed;

/**
 * Runs under the event store's lock before an upload: the store drops events past their time.
 */
public final class StoreTask implements Runnable {
    public final LocalEventStore store;
    public final int kind;

    public StoreTask(LocalEventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        store.cleanUp();
    }
}
