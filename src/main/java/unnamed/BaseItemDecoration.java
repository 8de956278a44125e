package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's item decorations: the offsets are set by the form without the state.
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        getItemOffsets(outRect, view, parent);
    }

    public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent);
}
