package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

/**
 * Helpers for the keys and values of the event's menu JSON.
 */
public final class BundleUtils {
    /** Always shown. */
    public static final int VISIBILITY_SHOW = 1;
    /** Never shown. */
    public static final int VISIBILITY_HIDDEN = 2;
    /** Shown when there is content for it (the default). */
    public static final int VISIBILITY_AUTO = 3;

    private BundleUtils() {
    }

    /**
     * Parses a VISIBLE value: "SHOW", "HIDDEN" or "AUTO" (exact case). Any other value throws
     * IllegalArgumentException.
     */
    public static int parseVisibility(String value) {
        switch (value) {
            case "SHOW":
                return VISIBILITY_SHOW;
            case "HIDDEN":
                return VISIBILITY_HIDDEN;
            case "AUTO":
                return VISIBILITY_AUTO;
            default:
                throw new IllegalArgumentException("Unknown visibility: " + value);
        }
    }

    /** "PROGRAMS_" and 2 give "PROGRAMS_2". */
    public static String concat(String prefix, int number) {
        return prefix + number;
    }

    /** A bundle holding the one long value under key. */
    public static Bundle withLong(long value, String key) {
        Bundle bundle = new Bundle();
        bundle.putLong(key, value);
        return bundle;
    }

    /** A bundle holding the one int value under key. */
    public static Bundle withInt(int value, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    /** Animates the view's alpha to the value over the duration in ms. */
    public static void fadeIn(View view, float alpha, long duration) {
        view.animate().alpha(alpha).setDuration(duration);
    }

    /** The value in the unit (TypedValue.COMPLEX_UNIT_*) as whole pixels. */
    public static int toPx(Context context, int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /** The menu's visibility mode: 0 always shown, 1 hidden, 2 shown when there is content. */
    public static int resolveVisibility(int visibility) {
        return visibility - VISIBILITY_SHOW;
    }
}
