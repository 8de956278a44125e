/*
 * Filters log calls by a minimum level before passing them to android.util.Log. Each method logs
 * only when level is at most its priority: DEBUG 3, INFO 4, WARN 5 and ERROR 6, as in Log.
 * getInstance lazily creates one shared instance at level 3, and createTag builds short prefixed
 * tags.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class WorkLogger implements LogSink {
    public static volatile WorkLogger instance;
    public static final Object lock = new Object();

    public static final WorkLogger getInstance() {
        synchronized(lock) {
            // Creation and read both happen under lock, so concurrent first calls share one
            // instance.
            if (instance == null) {
                instance = new WorkLogger(3);
            }

            WorkLogger result = instance;
            return result;
        }
    }

    @Override
    public final int getLogLevel(Context context, String tag) {
        // Context and tag are ignored, so every tag gets the same level.
        return this.level;
    }

    @Override
    public final int resolveFlags(Context context, String key, boolean staticFlags) {
        return 0;
    }

    public final void debug(String tag, String message) {
        if (this.level <= 3) {
            Log.d(tag, message);
        }

    }

    public final void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (this.level <= 3) {
            Log.d(tag, message, throwable);
        }

    }

    public final void info(String tag, String message) {
        if (this.level <= 4) {
            Log.i(tag, message);
        }

    }

    public final void warning(String tag, String message) {
        if (this.level <= 5) {
            Log.w(tag, message);
        }

    }

    public final void error(String tag, String message) {
        if (this.level <= 6) {
            Log.e(tag, message);
        }

    }

    public final void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (this.level <= 6) {
            Log.e(tag, message, throwable);
        }

    }

    // Builds a "WM-" prefixed tag, cutting the name to 20 characters
    public static final String createTag(String name) {
        int nameLength = name.length();
        // Capacity 23 fits the three-character prefix plus at most 20 name characters.
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        // Example: a 26-letter name A to Z becomes WM-ABCDEFGHIJKLMNOPQRST; shorter names are kept
        // whole.
        if (nameLength >= 20) {
            String prefix = name.substring(0, 20);

            builder.append(prefix);
        } else {
            builder.append(name);
        }

        return builder.toString();
    }

    public int level;
    public static final String[] VISIBILITY_KEYS = new String[] {
            "android:visibilityPropagation:visibility",
            "android:visibilityPropagation:center"
    };

    /**
     * level stays 0 here, so every logging method writes.
     */
    public WorkLogger() {
    }
    public WorkLogger(int level) {
        this.level = level;
    }
}
