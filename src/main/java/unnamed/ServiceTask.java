package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Callable;

/**
 * Starts the app's messaging service with a push intent. The result is -1 when it started, 404
 * when the app has no such service, 401 when starting it is not allowed and 402 when the app may
 * not start services now.
 */
public final class ServiceTask implements Callable<Integer> {
    public final Context context;
    public final int kind;
    public final Intent intent;

    public ServiceTask(Context context, int kind, Intent intent) {
        this.context = context;
        this.kind = kind;
        this.intent = intent;
    }

    @Override
    public Integer call() {
        try {
            return context.startService(intent) != null ? -1 : 404;
        } catch (SecurityException e) {
            return 401;
        } catch (IllegalStateException e) {
            return 402;
        }
    }
}
