package unnamed;

import android.view.View;

import com.dranomex.leader.eventreg.MeetExtActivity;

/**
 * Clicks on a meet card's screen; kind picks the view: 0 the title bar, which goes back, 1 the
 * bottom bar's central button (as ScrollClickListener 2: the main screen opens a new meet).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final MeetExtActivity activity;
    public final int kind;

    public ViewClickListener(MeetExtActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 1) {
            new ScrollClickListener(2, this.activity).onClick(view);
            return;
        }
        this.activity.onBackPressed();
    }
}
