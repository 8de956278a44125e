package unnamed;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the exhibitors screen: kind 0 the filter chip groups, side by side 5 dp apart; kind 1
 * the exhibitor rows, 10 dp apart.
 */
public final class ExhibitorsItemDecoration extends RecyclerView.ItemDecoration {
    public final ExhibitorsFragment fragment;
    public final int kind;

    public ExhibitorsItemDecoration(ExhibitorsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        float dp = this.kind == 0 ? 5.0f : 10.0f;
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
        if (this.kind == 0) {
            rect.right = spacing;
        } else {
            rect.bottom = spacing;
        }
    }
}
