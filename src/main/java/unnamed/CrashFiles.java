package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

/**
 * Where crash reports are kept until they are sent, and the id that tells one crash from another.
 */
public final class CrashFiles {
    private CrashFiles() {
    }

    /** The crash directory, under the app's files. */
    public static String getCrashDirectory(Context context) {
        return new File(context.getFilesDir(), "crashes").getPath();
    }

    /**
     * The same crash of the same version gets the same id: a hash of the version, the exception's
     * class and message and its stack trace, in hexadecimal.
     */
    public static String buildCrashId(String versionName, String exceptionClass, String message, StackTraceElement[] stackTrace) {
        int hash = Arrays.hashCode(new Object[]{versionName, exceptionClass, message, Arrays.hashCode(stackTrace)});
        return Integer.toHexString(hash);
    }
}
