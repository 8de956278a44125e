package unnamed;

import android.view.View;

import com.dranomex.leader.eventreg.MainActivity;

/**
 * Clicks on the main screen; kind picks the view: 0 the bottom bar's central button (the scanner
 * or the new meet dialog), 1 the title bar, which goes back.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.activity.setupFabAndNavigation();
            return;
        }
        this.activity.onBackPressed();
    }
}
