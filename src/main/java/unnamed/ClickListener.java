package unnamed;

import android.view.View;

import com.dranomex.leader.eventreg.ChatActivity;

/**
 * Clicks on the chat screen; kind picks the view: 0 the title bar, which goes back, 1 the bottom
 * bar's central button (as ScrollClickListener 2: the main screen opens a new meet).
 */
public final class ClickListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final int kind;

    public ClickListener(ChatActivity activity, int kind) {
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
