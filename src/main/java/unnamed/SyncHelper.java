package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

/**
 * The process's connection to the app's messaging service, which the push intents are handed to.
 */
public final class SyncHelper {
    public final Context context;

    public SyncHelper(Context context) {
        this.context = context;
    }

    /** Hands the intent to the messaging service; the task ends when the service took it. */
    public Task sendIntent(Intent intent) {
        return new FcmBroadcastProcessor(context).startMessagingService(context, intent);
    }
}
