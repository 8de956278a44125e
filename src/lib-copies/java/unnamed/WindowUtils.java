/*
 * Passes the decor-fits-system-windows flag straight to the given Window, a method that exists
 * from API level 30.
 */
package unnamed;

import android.view.Window;

public abstract class WindowUtils {
    public static void applyDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
