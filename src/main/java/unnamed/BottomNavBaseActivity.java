/*
 * Base activity that wires up the bottom navigation bar and the floating button. When a tab is
 * chosen, it hands the chosen item id back to its caller and finishes. setupFabAndNavigation must
 * run first: it stores the EventConfig that onNavigationItemSelected needs to refuse some item
 * types when appSettings reports demo mode. Both a switch to another tab and a reselection of the
 * current tab return the id under "bottom_item_id" with RESULT_OK.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ui.GradientImageButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;

public abstract class BottomNavBaseActivity extends ActionBarProvider implements NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {
    public EventConfig eventConfig;

    public final void setupFabAndNavigation(EventConfig config, BottomNavigationView bottomNav, Integer selectedItemId, MenuItem3 menuType) {
        eventConfig = config;

        GradientImageButton fabButton = (GradientImageButton) this.findViewById(R.id.fabImageButton);

        MainActivity.setupBottomMenu(fabButton, config, this, bottomNav, this, this, menuType);

        // The selection changes only when an id is given and it is not already the selected item.
        if (selectedItemId != null && selectedItemId != bottomNav.getSelectedItemId()) {
            bottomNav.setSelectedItemId(selectedItemId);
        }

        fabButton.setOnClickListener(new ScrollClickListener(2, this));
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // The restriction check runs only once a config has been stored and appSettings reports
        // demo mode.
        if (this.eventConfig != null && appSettings.isDemoMode()) {
            // The menu item id is used directly as an index into bottomItems, so ids must be
            // positions in that list.
            final MenuItem2 menuItem = (MenuItem2) ((ArrayList) this.eventConfig.getMenuConfig(this).bottomItems).get(item.getItemId());
            // The type's ordinal, not its name, decides the restriction, so reordering the enum
            // changes which items are blocked.
            int itemType = menuItem.type.ordinal();
            // Menu item types that are blocked while access is restricted
            if (itemType == 7
                    || itemType == 21
                    || itemType == 28
                    || itemType == 51
                    || itemType == 60
                    || itemType == 9
                    || itemType == 10) {
                showGuestRestriction();
                return false;
            }
        }

        BottomNavigationView bottomNav = (BottomNavigationView) this.findViewById(R.id.bottomNavigationView);
        // Tapping the tab that is already selected does nothing here. A different tab finishes the
        // activity with the new id for the caller.
        if (bottomNav != null && bottomNav.getSelectedItemId() != item.getItemId()) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("bottom_item_id", item.getItemId());
            setResult(RESULT_OK, resultIntent);
            finish();
        }
        return true;
    }

    @Override
    public final void onNavigationItemReselected(MenuItem item) {
        // A reselection also returns the id, so the caller is notified even when the tab stays the
        // same.
        BottomNavigationView bottomNav = (BottomNavigationView) this.findViewById(R.id.bottomNavigationView);
        if (bottomNav != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("bottom_item_id", item.getItemId());
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }
}
