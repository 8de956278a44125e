package unnamed;

import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Hands the clicks on a toolbar's menu to the window callback as options-menu selections.
 */
public final class ToolbarMenuBridge implements Toolbar.OnMenuItemClickListener {
    public Window.Callback windowCallback;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }
}
