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
     * The credentials the server accepted are stored for the next start, the events of the user
     * are fetched (GET_NEXT_EXPOSITIONS) and their list replaces the login screen, which shows the
     * fetch in progress.
     */
    @Override
    public void onSuccess() {
        synchronized (mObservers) {
            for (LoginActivity activity : mObservers) {
                activity.appModule.saveUserProfile();
                activity.startService(new Intent(activity, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "GET_NEXT_EXPOSITIONS"));
                Intent intent = new Intent(activity, ExpositionsActivity.class);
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
