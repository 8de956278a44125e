package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/**
 * A queue of strings kept in the preferences under key, joined with separator.
 */
public final class PrefsQueue {
    public final ArrayDeque parts = new ArrayDeque();
    public final SharedPreferences prefs;
    public final String key;
    public final String separator;

    public PrefsQueue(SharedPreferences prefs, String key, String separator) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
    }
}
