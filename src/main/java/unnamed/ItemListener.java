package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The screen behind a programme list: what a tap or a favourite mark on a row does, and the
 * pages of the list's banner row.
 */
public interface ItemListener {
    RecyclerView getRecyclerView();

    RecyclerAdapterSection buildAdapter(ArrayList images);

    /** The row at position was tapped. */
    void selectItem(int position);

    /** The favourite mark of the row at position was switched. */
    void setItemExpanded(int position, boolean checked);
}
