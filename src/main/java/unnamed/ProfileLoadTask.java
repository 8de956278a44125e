package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads the signed-in user's profile from the server (by the login's e-mail) into AppSettings and
 * stores it, then runs onSuccess on the main thread, or onError when it could not be loaded.
 */
public final class ProfileLoadTask extends AsyncTask {
    public Runnable onSuccess;
    public Runnable onError;
    public boolean success;

    @Override
    public final Object doInBackground(Object[] params) {
        Context context = AppSettings.instance.appContext;
        DataSession session = DataSession.getInstance();
        try {
            session.attach(context);
            session.fetchUserProfile(AppSettings.instance.login).toUserProfile();
            new AppModule(context, 5).saveUserProfile();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        if (success) {
            onSuccess.run();
        } else {
            onError.run();
        }
    }
}
