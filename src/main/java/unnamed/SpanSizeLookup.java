/*
 * Returns grid span sizes for one of two fragments, chosen by mode. Mode 0 reads a
 * MainMenuFragment's menu adapter, and any other mode reads an ExhibitorFragment's banner adapter.
 * source must be the fragment type that matches the mode, or the cast fails.
 */
package unnamed;

import java.util.ArrayList;
import androidx.fragment.app.Fragment;

public final class SpanSizeLookup extends SpanSizeBase {
    public final Fragment source;
    public final int mode;

    public SpanSizeLookup(int mode, Fragment source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final int getSpanSize(int position) {
        int mode = this.mode;
        Fragment source = this.source;
        switch (mode) {
            case 0: {
                MainMenuFragment fragment = (MainMenuFragment) source;
                int spanSize;
                // View type 100 spans 12; other positions take the columns value of their
                // MenuItem2.
                if (fragment.menuAdapter.getItemViewType(position) == 100) {
                    spanSize = 12;
                } else {
                    ArrayList groups = fragment.menuAdapter.items;
                    Object group;
                    try {
                        if (groups.size() > position) {
                            group = groups.get(position);
                        } else {
                            group = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        group = null;
                    }
                    spanSize = ((MenuItem2) group).columns;
                }
                return spanSize;
            }
            default:
                // Banner items with typeId 12 take 2 spans, and all others take 1.
                return ((ExpoImage) ((ExhibitorFragment) source).bannerAdapter.items.get(position)).typeId == 12L ? 2 : 1;
        }
    }
}
