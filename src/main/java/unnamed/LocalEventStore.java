package unnamed;

/**
 * The transport runtime's event store and the guard around it: runLocked runs a task under the
 * store's lock, cleanUp drops events past their time.
 */
public interface LocalEventStore {
    void runLocked(Runnable task) throws LockException;

    void cleanUp();
}
