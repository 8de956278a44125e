package unnamed;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A toolbar's listener for the clicks on its menu view: the menu providers asked first, then the
 * toolbar's own click listener.
 */
public abstract class ToolbarHolder implements ActionMenuView.OnMenuItemClickListener {
    public final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList();
    public Toolbar.OnMenuItemClickListener menuItemClickListener;
}
