/*
 * Feeds a list view from one of two sources, and the constructor fixes viewType to pick which
 * branch every adapter method takes. In menu mode, rows come from the menu's non-action items with
 * the expanded item left out. updateExcludedPosition records that item's index, getFilteredItem
 * shifts row positions past it, and getCount drops one row while it is set. notifyDataSetChanged
 * recomputes that index before notifying observers, so menu changes should be announced through it
 * and not by editing state directly.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter{
    /**
     * Typed only as a click listener and cast to ChoiceDialog or MenuListPresenter according to
     * viewType, so it must match the constructor that stored it.
     */
    public final AdapterView.OnItemClickListener source;
    // Item layout for viewType 0, position of the hidden expanded item for viewType 1
    public int excludedPosition;
    // 0 serves a choice dialog, 1 a menu presenter
    public final int viewType;
    /**
     * Dialog-mode constructor: itemLayout is kept in excludedPosition and later inflated by
     * getView for each new row.
     */
    public MenuAdapter(ChoiceDialog source,int itemLayout) {
        super();
        this.viewType = 0;
        this.source = source;
        this.excludedPosition = itemLayout;
        ChoiceDialogBuilder builder = source.builder;
        DialogOptions options = builder.options;
    }
    /**
     * Menu-mode constructor; computing the hidden index here means the very first getCount already
     * leaves out the expanded item.
     */
    public MenuAdapter(MenuListPresenter presenter) {
        super();
        this.viewType = 1;
        this.source = presenter;
        this.excludedPosition = -1;
        updateExcludedPosition();
    }

    /**
     * Scans the non-action items by identity (==, not equals) and stores the expanded item's
     * index, or -1 when there is no expanded item or it is not among them. flagActionItems runs
     * before nonActionItems is read, as in every menu-mode reader in this class.
     */
    public void updateExcludedPosition() {
        MenuListPresenter presenter = (MenuListPresenter) source;
        MenuModel menu = presenter.menu;
        MenuItemModel expandedItem = menu.expandedItem;
        if (expandedItem != null) {
            menu.flagActionItems();
            ArrayList arrayList = menu.nonActionItems;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (((MenuItemModel) arrayList.get(i)) == expandedItem) {
                    this.excludedPosition = i;
                    return;
                }
            }
        }
        this.excludedPosition = -1;
    }

    /**
     * Maps a visible row to an index in nonActionItems, so callers never see the hidden expanded
     * item.
     */
    public MenuItemModel getFilteredItem(int position) {
        MenuListPresenter presenter = (MenuListPresenter) source;
        MenuModel menu = presenter.menu;
        menu.flagActionItems();
        ArrayList arrayList = menu.nonActionItems;
        presenter.getClass();
        int i = this.excludedPosition;
        // With excludedPosition 2, rows 0 and 1 map to 0 and 1 while row 2 maps to 3; with -1
        // every position passes through unchanged.
        if (i >= 0 && position >= i) {
            position++;
        }
        return (MenuItemModel) arrayList.get(position);
    }

    @Override
    public final int getCount() {
        int i=this.viewType;
        AdapterView.OnItemClickListener source = this.source;
        switch (i) {
            case 0:
                ChoiceDialog dialog = (ChoiceDialog) source;
                ChoiceDialogBuilder builder = dialog.builder;
                builder.getClass();
                return 0;
            default:
                MenuListPresenter presenter = (MenuListPresenter) source;
                MenuModel menu = presenter.menu;
                menu.flagActionItems();
                int size = menu.nonActionItems.size();
                presenter.getClass();
                // Five non-action items with the expanded one among them give 4 rows; without it,
                // all 5.
                return this.excludedPosition < 0 ? size : size - 1;
        }

    }

    @Override
    public final Object getItem(int position) {
        switch (this.viewType) {
            case 0:
                ChoiceDialog dialog = (ChoiceDialog) this.source;
                ChoiceDialogBuilder builder = dialog.builder;
                builder.getClass();
                throw null;
            default:
                return getFilteredItem(position);
        }
    }

    /**
     * Both modes use the row position itself as the id.
     */
    @Override
    public final long getItemId(int position) {
        switch (this.viewType) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int i = this.viewType;
        AdapterView.OnItemClickListener source = this.source;
        switch (i) {
            case 0:
                ChoiceDialog dialog = (ChoiceDialog) source;
                if (convertView == null) {
                    convertView = LayoutInflater.from(dialog.getContext()).inflate(this.excludedPosition, parent, false);
                }
                TextView titleView = (TextView) convertView.findViewById(R.id.title);
                int zValue = dialog.listType;
                ChoiceDialogBuilder menuData = dialog.builder;
                int zType = LayoutInflaterHelper.ordinalOf(zValue);
                if (zType != 1) {
                    if (zType == 2) {
                        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.control);
                        throw null;
                    }
                } else {
                    RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.control);
                    // A row's radio button is checked only when its position equals the builder's
                    // selectedIndex.
                    boolean isSelected = menuData.selectedIndex == position;
                    int backdropColor = menuData.widgetColor;
                    int[] colorStateList = new int[2];
                    // ColorStateList uses the first matching spec, so the unchecked state comes
                    // first with colorControlNormal from the theme, and the checked state gets
                    // widgetColor.
                    int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
                    Context context = radioButton.getContext();
                    colorStateList[0] = FontCallbackBase.resolveColor(context, R.attr.colorControlNormal, 0);
                    colorStateList[1] = backdropColor;
                    radioButton.setButtonTintList(new ColorStateList(states, colorStateList));
                    radioButton.setChecked(isSelected);
                }
                menuData.getClass();
                throw null;
            default:
                if (convertView == null) {
                    LayoutInflater inflater = ((MenuListPresenter) source).inflater;
                    int itemLayout = R.layout.abc_list_menu_item_layout;
                    convertView = inflater.inflate(itemLayout, parent, false);
                }
                MenuItemView itemView = (MenuItemView) convertView;
                itemView.bind(getFilteredItem(position));
                return convertView;
        }

    }

    /**
     * The dialog reports stable ids; the menu defers to BaseAdapter.
     */
    @Override
    public boolean hasStableIds() {
        switch (this.viewType) {
            case 0:
                return true;
            default:
                return super.hasStableIds();
        }

    }

    @Override
    public void notifyDataSetChanged() {
        switch (this.viewType){
            case 1:
                // The hidden index must be refreshed before observers re-query getCount and
                // getView, otherwise counts and position mapping would use the old expanded item.
                updateExcludedPosition();
                super.notifyDataSetChanged();
                break;
            default:
                super.notifyDataSetChanged();
        }

    }
}
