package unnamed;

import android.content.Intent;

/**
 * Intents delivered while a wake lock is held for them.
 */
public final class WakefulIntents {
    public static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    private WakefulIntents() {
    }

    /** Marks the intent's work as done, so no wake lock is kept for it. */
    public static void completeWakefulIntent(Intent intent) {
        intent.putExtra(EXTRA_WAKEFUL_INTENT, false);
    }
}
