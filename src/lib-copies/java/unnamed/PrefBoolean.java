/*
 * Caches one boolean SharedPreferences entry under a fixed key, reading the store on the first
 * getValue and writing through on setValue.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefBoolean {
    public final boolean defaultValue;
    public final String key;
    public final PreferenceStore preferences;
    public boolean value;
    public boolean loaded;

    public PrefBoolean(PreferenceStore preferenceStore, String str, boolean z) {
        this.preferences = preferenceStore;
        Preconditions2.checkNotEmpty(str);
        this.key = str;
        this.defaultValue = z;
    }

    public final boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            // Read at most once, so later changes made to the key elsewhere are not seen.
            this.value = this.preferences.getSharedPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }

    public final void setValue(boolean z) {
        SharedPreferences.Editor edit = this.preferences.getSharedPreferences().edit();
        edit.putBoolean(this.key, z);
        // apply writes asynchronously; the cache is updated right away, and loaded keeps its
        // previous value.
        edit.apply();
        this.value = z;
    }
}
