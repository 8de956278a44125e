package unnamed;

import android.view.View;

import com.dranomex.leader.eventreg.SurveyActivity;

/**
 * The survey's buttons; kind 0 goes back a question, 1 goes on (and submits after the last one).
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final SurveyActivity activity;
    public final int kind;

    public NavigationClickListener(SurveyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // navigate takes 2 for back and 1 for forward.
        this.activity.navigate(this.kind == 0 ? 2 : 1);
    }
}
