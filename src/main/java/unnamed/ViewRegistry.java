package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Per-view state kept while the views live.
 */
public final class ViewRegistry {
    public static final WeakHashMap<View, Object> views = new WeakHashMap<>();

    private ViewRegistry() {
    }
}
