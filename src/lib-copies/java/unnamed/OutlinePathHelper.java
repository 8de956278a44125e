/*
 * Sets an Outline's shape from a convex Path.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlinePathHelper {
    public static void applyConvexPath(Outline outline, Path path) {
        outline.setConvexPath(path);
    }
}
