package unnamed;

import android.view.View;

import com.dranomex.leader.eventreg.ReadQRActivitySg;

/**
 * The scan screen's print button: queues the scanned visitor's badge. Mode 0 is offered for a
 * blocked visitor, 1 for one already printed.
 */
public final class PrintClickListener implements View.OnClickListener {
    public final ReadQRActivitySg activity;
    public final String code;
    public final VisitorBadge badge;
    public final int mode;

    public PrintClickListener(ReadQRActivitySg activity, String code, VisitorBadge badge, int mode) {
        this.activity = activity;
        this.code = code;
        this.badge = badge;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        this.activity.saveRegistration(this.code, this.badge);
    }
}
