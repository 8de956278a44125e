/*
 * ServiceComponent that builds three trackers bound to itself at construction and creates a
 * LooperHandler on the main looper the first time ensureHandler is called; requiresInitialization
 * returns false.
 */
package unnamed;

import android.os.Looper;

public final class HandlerBackedComponent
        extends ServiceComponent {
    public boolean initialized = true;
    public final StateTracker stateTracker;
    public final TimingTracker timingTracker;
    public final CallbackTracker callbackTracker;
    public LooperHandler handler;

    public HandlerBackedComponent(MeasurementService service) {
        super(service);
        this.stateTracker = new StateTracker(this);
        this.timingTracker = new TimingTracker(this);
        this.callbackTracker = new CallbackTracker(this);
    }

    public final void ensureHandler() {
        // checkInitialized runs before the handler is touched; once created, the same handler is
        // reused on later calls.
        checkInitialized();
        if(this.handler == null) {
            this.handler = new LooperHandler(Looper.getMainLooper(), 2);
        }
    }

    @Override
    public final boolean requiresInitialization() {
        return false;
    }
}
