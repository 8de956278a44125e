package unnamed;

/**
 * Runs the tasks handed to it.
 */
public interface TaskDispatchQueue {
    void dispatch(Runnable task);
}
