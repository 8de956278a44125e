package unnamed;

import android.view.View;

import com.dranomex.leader.eventreg.VisitorDetailsActivity;

/**
 * The title bar of a visitor's card; kind 0 a tap on the bar, 1 the up arrow: both go back.
 */
public final class VisitorToolbarListener implements View.OnClickListener {
    public final VisitorDetailsActivity activity;
    public final int kind;

    public VisitorToolbarListener(VisitorDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
