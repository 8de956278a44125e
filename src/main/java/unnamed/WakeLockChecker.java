package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;

/**
 * Keeps the device awake while a push intent is handed to the messaging service, where the app
 * may hold wake locks.
 */
public final class WakeLockChecker {
    private static final WakeLockChecker INSTANCE = new WakeLockChecker();

    private WakeLockChecker() {
    }

    public static WakeLockChecker getInstance() {
        return INSTANCE;
    }

    public boolean hasWakeLockPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED;
    }

    /** Sends the intent over the connection under a wake lock held until it is taken, at most a minute. */
    public static void sendWakeful(Context context, SyncHelper connection, Intent intent) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:com.google.firebase.messaging");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(60000L);
        connection.sendIntent(intent).addOnCompleteListener(task -> wakeLock.release());
    }
}
