/*
 * Callback that takes a view and its wrapped insets and returns the insets to apply.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsHandler {
    WindowInsetsWrapper onApplyInsets(View v, WindowInsetsWrapper applyInsets);
}
