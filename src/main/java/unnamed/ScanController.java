package unnamed;

/**
 * A controller's own state, which a forwarding Controller passes its calls to.
 */
public abstract class ScanController {
    public Session session;
    public Policy policy;
    /** Tells whether the controller may start. */
    public Controller tracker;

    public abstract boolean matches(Filter filter);

    public abstract boolean handle(Request request);

    public abstract State getState();
}
