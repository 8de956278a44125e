package unnamed;

/**
 * Receives a result when it is ready.
 */
public interface ResultDelivery {
    void deliver(Object result);
}
