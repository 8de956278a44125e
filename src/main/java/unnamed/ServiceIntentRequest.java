package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An intent sent to the messaging service, and what completes when the service is done with it.
 */
public final class ServiceIntentRequest {
    public final Intent intent;
    public final TaskCompletionSource completion = new TaskCompletionSource();

    public ServiceIntentRequest(Intent intent) {
        this.intent = intent;
    }
}
