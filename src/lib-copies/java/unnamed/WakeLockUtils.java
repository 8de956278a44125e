/*
 * Creates wake locks whose tags carry a WorkManager prefix, and records each lock with its full
 * tag in the shared WakeLockRegistry map.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockUtils {

    public static final String TAG;

    public static final PowerManager.WakeLock newWakeLock(final Context context, final String tag) {
        context.getClass();
        Object systemService = context.getApplicationContext().getSystemService("power");
        systemService.getClass();
        PowerManager pm = (PowerManager) systemService;
        String fullTag = "WorkManager: ".concat(tag);
        // Level 1 is PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen may turn off.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(1, fullTag);
        // The registry map is shared across threads, so writes hold its monitor; for example tag
        // "Sync" is stored as "WorkManager: Sync".
        synchronized (WakeLockRegistry.monitor) {
            WakeLockRegistry.tags.put(wakeLock, fullTag);
        }
        wakeLock.getClass();
        return wakeLock;
    }

    static {
        String tagWithPrefix = WorkLogger.createTag("WakeLocks");
        TAG = tagWithPrefix;
    }
}
