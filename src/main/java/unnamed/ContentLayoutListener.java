package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dranomex.leader.eventreg.R;

/**
 * Layouts of the window content while the visitor list is shown: the filter hint at the bottom is
 * hidden while the keyboard is open, and shows again when it closes unless filters are applied.
 */
public final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VisitorsFragment fragment;
    public final View contentView;
    public boolean keyboardShown;

    public ContentLayoutListener(VisitorsFragment fragment, View contentView) {
        this.fragment = fragment;
        this.contentView = contentView;
    }

    @Override
    public final void onGlobalLayout() {
        View hint = this.fragment.rootView == null ? null : this.fragment.rootView.findViewById(R.id.bottomTextView);
        if (hint == null) {
            return;
        }
        boolean shown = LayoutListener.isKeyboardShown(this.contentView);
        if (shown != this.keyboardShown) {
            this.keyboardShown = shown;
            hint.setVisibility(shown || this.fragment.filtersApplied ? View.GONE : View.VISIBLE);
        }
    }
}
