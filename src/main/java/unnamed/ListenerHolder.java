package unnamed;

import java.util.List;

/**
 * The listeners told when a piece of work has run, guarded by lock.
 */
public abstract class ListenerHolder {
    public final Object lock = new Object();
    public List listeners;
}
