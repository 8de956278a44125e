package unnamed;

import android.app.Activity;

/**
 * A helper bound to the activity it works for.
 */
public final class ActivityHost {
    public final Activity activity;

    public ActivityHost(Activity activity) {
        this.activity = activity;
    }
}
