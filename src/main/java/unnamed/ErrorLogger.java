package unnamed;

import android.util.Log;

/**
 * Logs errors that the caller recovers from.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** Logs a message or a caught exception; the caller goes on. */
    public static void log(Object error) {
        Log.e("ErrorLogger", String.valueOf(error), error instanceof Throwable ? (Throwable) error : null);
    }

    /** Logs a value that was null where one was expected; the caller then uses its default. */
    public static void reportNull(String message) {
        Log.w("ErrorLogger", message);
    }
}
