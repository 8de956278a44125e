/*
 * Contract for driving a RecyclerView list: building a section adapter from a list, selecting,
 * scrolling to and expanding rows by position, and switching the loading state.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public interface ListController {
    RecyclerAdapterSection buildAdapter(ArrayList list);
    void selectItem(int position);
    void setLoading(boolean value);
    RecyclerView getRecyclerView();
    void scrollToPosition(int position);

    void setItemExpanded(int position, boolean value);
}
