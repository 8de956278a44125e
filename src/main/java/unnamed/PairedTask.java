package unnamed;

import android.app.Application;

/**
 * A step of recreating an activity: kind 2 hands the activity's token to its callbacks, kind 3
 * unregisters the callbacks from the application.
 */
public final class PairedTask implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public PairedTask(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 3:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) this.second);
                return;
            default:
                ((RecreateCallbacks) this.first).token = this.second;
                return;
        }
    }
}
