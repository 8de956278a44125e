package unnamed;

/**
 * Holds the handler a deferred result is reported to.
 */
public abstract class DeferredHolder {
    public ResultDelivery handler;
}
