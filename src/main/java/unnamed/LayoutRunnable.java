package unnamed;

import android.view.View;

/**
 * Runs on a company's details once laid out: kind 0 scrolls the page back to its top, kind 1
 * shows the more button only while the description has more lines than it shows.
 */
public final class LayoutRunnable implements Runnable {
    public final CompanyDetailsFragment fragment;
    public final int kind;

    public LayoutRunnable(CompanyDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CompanyDetailsFragment fragment = this.fragment;
        if (this.kind == 0) {
            fragment.scrollView.scrollTo(0, 0);
            return;
        }
        boolean folded = fragment.descriptionTextView.getLineCount() > fragment.descriptionTextView.getMaxLines();
        fragment.moreButton.setVisibility(folded ? View.VISIBLE : View.GONE);
    }
}
