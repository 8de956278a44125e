package unnamed;

import java.util.WeakHashMap;

/**
 * View state kept per view, weakly, so that it goes with the view.
 */
public final class ViewCompatHelper {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewCompatHelper() {
    }
}
