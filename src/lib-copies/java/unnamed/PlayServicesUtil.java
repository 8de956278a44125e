/*
 * Decides once per process whether the Google Play services package is present and passes a
 * two-part check through SignatureChecker. The answer is cached in the static fields checked and
 * available, and later calls only read them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlayServicesUtil {
    public static final int DEFAULT_FLAG;
    public static final AtomicBoolean logOnce;
    public static final AtomicBoolean warnOnce;
    public static boolean available;
    public static boolean checked;

    static {
        DEFAULT_FLAG = 0;
        logOnce = new AtomicBoolean();
        warnOnce = new AtomicBoolean();
    }

    public static boolean isAvailable(Context context) {
        if (!checked) {
            try {
                PackageInfo packageInfo = PackageManagerProvider.getPackageManager(context).getPackageInfo("com.google.android.gms", 64);
                SignatureChecker.verify(context);
                // available becomes true only when the package info exists, matches(info, false)
                // fails and matches(info, true) succeeds.
                if (packageInfo != null && !SignatureChecker.matches(packageInfo, false) && SignatureChecker.matches(packageInfo, true)) {
                    available = true;
                } else {
                    available = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package leaves available at its prior value, false on the first run,
                // and the finally block still marks the check done, so it is not retried.
                Log.w("GooglePlayServicesUtil", "Cannot find Google Play services package name.", e);
            } finally {
                checked = true;
            }
        }
        // Non-user builds are always treated as available.
        return available || !"user".equals(Build.TYPE);
    }
}
