/*
 * Static helpers that cast an untyped object to the platform Icon and return its resource id,
 * resource package, type or URI; a non-Icon argument throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public abstract class IconAccess {

    public static int getResId2(Object obj) {
        return ((Icon) obj).getResId();
    }

    public static String getResPackage2(Object obj) {
        return ((Icon) obj).getResPackage();
    }

    public static int getType2(Object obj) {
        return ((Icon) obj).getType();
    }

    public static Uri getUri2(Object obj) {
        return ((Icon) obj).getUri();
    }
}
