package unnamed;

import android.view.MenuItem;
import android.view.View;
import androidx.fragment.app.DialogFragment;

/**
 * Menu items of the screens' toolbars; kind picks the item: 1 the exhibitor filters, 2 the
 * favourites export, 3 to 5 the back item of a dialog, 6 the visitor filters.
 */
public final class BackClickListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 1: {
                ExhibitorsFragment fragment = (ExhibitorsFragment) this.target;
                fragment.filtersRecyclerView.setVisibility(fragment.filtersRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return true;
            }
            case 2:
                // The favourites export has no address in the app, so the item does nothing.
                return false;
            case 6: {
                // Opens the filters; HideAnimatorListener closes them and shows the item again.
                VisitorsFragment fragment = (VisitorsFragment) this.target;
                fragment.filterGroup.setVisibility(View.VISIBLE);
                item.setVisible(false);
                return true;
            }
            default:
                ((DialogFragment) this.target).dismiss();
                return true;
        }
    }
}
