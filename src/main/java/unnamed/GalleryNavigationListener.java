package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.ImageUrlActivity;

/**
 * The gallery's arrows; kind 0 the back arrow, 1 the next one. A tap turns the page, and each
 * arrow shows only while there is a page on its side (other is the opposite arrow).
 */
public final class GalleryNavigationListener implements View.OnClickListener {
    public final ImageUrlActivity activity;
    public final View other;
    public final int kind;

    public GalleryNavigationListener(ImageUrlActivity activity, View other, int kind) {
        this.activity = activity;
        this.other = other;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.Adapter adapter = this.activity.viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        int page = this.activity.viewPager.getCurrentItem() + (this.kind == 0 ? -1 : 1);
        if (page < 0 || page >= count) {
            return;
        }
        this.activity.viewPager.setCurrentItem(page, true);
        View back = this.kind == 0 ? view : this.other;
        View next = this.kind == 0 ? this.other : view;
        back.setVisibility(page > 0 ? View.VISIBLE : View.GONE);
        next.setVisibility(page < count - 1 ? View.VISIBLE : View.GONE);
    }
}
