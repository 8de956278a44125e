package unnamed;

import android.content.Intent;
import android.database.Observable;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.login.LoginActivity;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

/**
 * The login screens that watch a TaskHolder's login. A recreated screen registers anew, so the
 * result reaches whichever screen is showing when the login ends.
 */
public final class LoginObservable extends Observable<LoginActivity> implements AuthenticationCallback {
    public final TaskHolder holder;

    public LoginObservable(TaskHolder holder) {
        this.holder = holder;
    }

    /** The form is locked and the progress shown while the login runs. */
    public void onStarted() {
        synchronized (mObservers) {
            for (LoginActivity activity : mObservers) {
                activity.setLoadingState(true);
            }
        }
    }

    /**
     * The login goes on with the user's profile, loaded and stored as the profile editor loads it
     * (id, names, contacts), so every screen after it knows the user. Without it the login fails
     * with the server's reason.
     */
    @Override
    public void onSuccess() {
        holder.running = true;
        ProfileLoadTask task = new ProfileLoadTask();
        task.onSuccess = () -> {
            holder.running = false;
            openExpositions();
        };
        task.onError = () -> {
            holder.running = false;
            holder.errorMessage = DataSession.getInstance().lastError;
            onFailure();
        };
        task.execute();
    }

    /**
     * The credentials the server accepted are stored for the next start, the events of the user
     * are fetched (GET_NEXT_EXPOSITIONS) and their list replaces the login screen, which shows the
     * fetch in progress. A start's init_from_start goes on to the list, which shows the ad slides.
     */
    private void openExpositions() {
        synchronized (mObservers) {
            for (LoginActivity activity : mObservers) {
                activity.appModule.saveUserProfile();
                activity.startService(new Intent(activity, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "GET_NEXT_EXPOSITIONS"));
                Intent intent = new Intent(activity, ExpositionsActivity.class);
                intent.putExtra("init_from_start", activity.getIntent().getBooleanExtra("init_from_start", false));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    /** The form is unlocked and the server's reason shown. */
    @Override
    public void onFailure() {
        synchronized (mObservers) {
            for (LoginActivity activity : mObservers) {
                activity.setLoadingState(false);
                activity.showMessage("", holder.errorMessage);
            }
        }
    }
}
