package unnamed;

import android.widget.Toast;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ReadQRActivity;

/**
 * Tells the user that the scanned code is not one the app reads: kind 0 too long, 1 wrongly
 * signed, 2 unreadable.
 */
public final class ScanErrorNotice implements Runnable {
    public final ActionDispatcher dispatcher;
    public final int kind;

    public ScanErrorNotice(ActionDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText((ReadQRActivity) this.dispatcher.target, R.string.barcode_not_recognized, Toast.LENGTH_LONG).show();
    }
}
