package unnamed;

import android.content.Context;

/**
 * The login of the login screen, kept by WorkerFragment so that it outlives a recreated screen.
 * The screens watching it register with callbacks.
 */
public final class TaskHolder {
    public final LoginObservable callbacks = new LoginObservable(this);
    /** The application context, set when WorkerFragment attaches. */
    public Context context;
    public ProfileSaveTask task;
    public boolean running;
    /** Why the last login failed, or null. */
    public String errorMessage;

    /**
     * Starts a login on the server the settings name now; deviceKey is sent as devicekey with it.
     */
    public void login(String login, String password, String deviceKey) {
        running = true;
        callbacks.onStarted();
        DataSession.getInstance().attach(context);
        task = new ProfileSaveTask(this, login, password, deviceKey);
        task.execute();
    }
}
