package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A telemetry log that failed: its time is kept, so the next one waits its interval.
 */
public final class TelemetryFailureListener implements OnFailureListener {
    public final TypedHolder holder;
    public final long time;

    public TelemetryFailureListener(TypedHolder holder, long time) {
        this.holder = holder;
        this.time = time;
    }

    @Override
    public void onFailure(Exception e) {
        ((AtomicLong) this.holder.tertiary).set(this.time);
    }
}
