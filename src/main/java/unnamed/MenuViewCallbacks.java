package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;

/**
 * Where an action menu view sends its menu's events: item clicks to its click listener, mode
 * changes to the menu callback its host set.
 */
public final class MenuViewCallbacks {
    public ActionMenuView.OnMenuItemClickListener itemClickListener;
    public MenuBuilder.Callback menuCallback;
}
