package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.dranomex.leader.eventreg.ReadQRActivitySg;

/**
 * How long a scan's result stays on the scan screen: when it runs out the status panel is hidden.
 */
public final class ScanCountdownTimer extends CountDownTimer {
    public final ReadQRActivitySg activity;

    public ScanCountdownTimer(ReadQRActivitySg activity, long durationMillis, long intervalMillis) {
        super(durationMillis, intervalMillis);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.activity.resolutionGroup.setVisibility(View.GONE);
    }
}
