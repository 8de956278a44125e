package unnamed;

import android.os.CountDownTimer;

import com.dranomex.leader.eventreg.ReadQRActivitySg;

/**
 * How long the scan screen's "sent to the printer" dialog stays: successDelayMillis, then it
 * closes by itself.
 */
public final class SuccessTimer extends CountDownTimer {
    public final ReadQRActivitySg activity;

    public SuccessTimer(ReadQRActivitySg activity) {
        super(activity.successDelayMillis, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        if (this.activity.resultDialog != null) {
            this.activity.resultDialog.dismiss();
        }
    }
}
