package unnamed;

import android.util.Log;

/**
 * Reports values the code does not expect and goes on.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Logs an argument that has no meaning here; the caller then uses its default. */
    public static void reportIllegalArgument(String message) {
        Log.w("Preconditions", message);
    }
}
