package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app, and the failures that callers report by a call.
 */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalStateException with the message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws RuntimeException with the message and its cause. */
    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /** Throws IllegalArgumentException with the message. */
    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** The app's version name, such as "2.3.1", or "" when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
