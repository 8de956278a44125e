package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * A pager adapter that shows one fragment per page: it places a page's fragment into its holder
 * once the holder's container is attached, unless its fragment manager has saved its state.
 */
public abstract class PageAdapter {
    public FragmentManager stateOwner;

    /** Adds the page's fragment into the holder's container. */
    public abstract void placeItem(PageViewHolder holder);
}
