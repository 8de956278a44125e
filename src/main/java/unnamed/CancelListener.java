package unnamed;

import android.content.DialogInterface;
import android.os.CountDownTimer;

/**
 * Buttons of the self-registration's dialogs; kind 0 "cancel" of the "already registered" dialog
 * closes it, 1 "agree" of the "sent to the printer" dialog ends the registration at once, as its
 * timer would (DismissTimer 0).
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final RegistrationFragment fragment;
    public final int kind;

    public CancelListener(RegistrationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (this.kind != 1) {
            return;
        }
        CountDownTimer timer = this.fragment.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        if (this.fragment.callback != null) {
            this.fragment.callback.onRegistrationFinished();
        }
    }
}
