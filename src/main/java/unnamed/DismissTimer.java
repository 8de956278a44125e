/*
 * Waits four seconds, then dismisses the owner fragment's dialog if it has one. The tick callback
 * does nothing. Kind 0 treats the owner as a RegistrationFragment and also reports that
 * registration finished. Every other kind treats it as a VisitorDetailsFragment and only
 * dismisses.
 */
package unnamed;

import android.os.CountDownTimer;
import androidx.appcompat.app.AlertDialog;

public final class DismissTimer extends CountDownTimer {
    public final int kind;
    public final BaseFragment2 owner;

    public DismissTimer(BaseFragment2 baseFragment2, int i) {
        // Counts down 4000 ms with a tick every 1000 ms. Only the finish matters, since onTick is
        // empty.
        super(4000L, 1000L);
        this.kind = i;
        this.owner = baseFragment2;
    }

    private final void skipTick(long j) {
    }

    private final void skipFinish(long j) {
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                RegistrationFragment registrationFragment = (RegistrationFragment) this.owner;
                AlertDialog alertDialog2 = registrationFragment.dialog;
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                // The callback runs even when there was no dialog to dismiss.
                registrationFragment.callback.onRegistrationFinished();
                return;
            default:
                AlertDialog alertDialog22 = ((VisitorDetailsFragment) this.owner).dialog;
                if (alertDialog22 != null) {
                    alertDialog22.dismiss();
                    return;
                }
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
    }
}
