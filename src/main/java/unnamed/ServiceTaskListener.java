package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.FirebaseExecutors;

/**
 * When the messaging service could not be started because the app is in the background (402),
 * hands the intent over a bound connection instead, reported as 403.
 */
public final class ServiceTaskListener implements Continuation<Integer, Task<Integer>> {
    public final Context context;
    public final Intent intent;
    public final boolean isForeground;

    public ServiceTaskListener(Context context, Intent intent, boolean isForeground) {
        this.context = context;
        this.intent = intent;
        this.isForeground = isForeground;
    }

    @Override
    public Task<Integer> then(Task<Integer> task) {
        if (!PlatformVersion.isAtLeastO() || task.getResult() != 402) {
            return task;
        }
        return MultiTypeHolder.bindToService(context, intent, isForeground)
                .continueWith(FirebaseExecutors.directExecutor(), result -> 403);
    }
}
