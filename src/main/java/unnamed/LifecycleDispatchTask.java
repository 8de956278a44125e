package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Hands one event to a service's lifecycle, once, however often it is run.
 */
public final class LifecycleDispatchTask implements Runnable {
    public final LifecycleRegistry registry;
    public final Lifecycle.Event event;
    public boolean executed;

    public LifecycleDispatchTask(LifecycleRegistry registry, Lifecycle.Event event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
        if (!this.executed) {
            this.registry.handleLifecycleEvent(this.event);
            this.executed = true;
        }
    }
}
