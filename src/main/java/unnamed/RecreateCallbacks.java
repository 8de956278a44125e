/*
 * Every one of the seven lifecycle callbacks is empty, so registering this object reacts to no
 * lifecycle event. It only carries the activity and a token slot for other code to use.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity being recreated while its relaunch runs: token is the activity's token
 * for that time.
 */
public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Fixed at construction. The callbacks get their own activity argument and never compare it
     * with this one.
     */
    public final Activity activity;
    /**
     * Nothing here writes it, so it stays null until other code assigns it.
     */
    public Object token;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
