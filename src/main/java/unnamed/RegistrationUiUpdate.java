package unnamed;

import androidx.fragment.app.Fragment;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SelfRegistrationActivity;

/**
 * Posted to the main thread once the self-registration photo is uploaded: the registration form
 * in the activity's container is drawn again, so its rows show the new photo.
 */
public final class RegistrationUiUpdate implements Runnable {
    public final SelfRegistrationActivity activity;

    public RegistrationUiUpdate(SelfRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof RegistrationFragment && ((RegistrationFragment) fragment).adapter != null) {
            ((RegistrationFragment) fragment).adapter.notifyDataSetChanged();
        }
    }
}
