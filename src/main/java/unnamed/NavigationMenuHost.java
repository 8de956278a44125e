package unnamed;

import com.google.android.material.navigation.NavigationBarView;

/**
 * A navigation bar's menu: the selected item and the listeners told of a selection.
 */
public abstract class NavigationMenuHost {
    public NavigationBarView.OnItemSelectedListener selectedListener;
    public NavigationBarView.OnItemReselectedListener reselectedListener;

    public abstract int getSelectedItemId();
}
