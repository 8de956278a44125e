package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Receives the Firebase push token the main screen asks for (kind 21) and keeps it as
 * "local_push_token", as MyFirebaseMessagingService.onNewToken does; the next upload registers it
 * with the server.
 */
public final class PushTokenListener implements OnCompleteListener<String> {
    public final int kind;

    public PushTokenListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            ErrorLogger.log(task.getException());
            return;
        }
        String token = task.getResult();
        AppSettings2 settings = AppSettings2.getInstance(null);
        if (token == null || settings == null) {
            return;
        }
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putString("local_push_token", token);
        editor.apply();
        settings.localPushToken = token;
    }
}
