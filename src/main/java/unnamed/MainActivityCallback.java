package unnamed;

import android.content.Intent;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

/**
 * Runnables of the main screen; kind picks the job: 2 a promo code was taken, so the event data is
 * synced at once (SYNC_DATA_NO_TIMEOUT); 3 the 300 s refresh, which starts SYNC_DATA (it uploads
 * and syncs in full once its 15 min have passed).
 */
public final class MainActivityCallback implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String command = this.kind == 2 ? "SYNC_DATA_NO_TIMEOUT" : "SYNC_DATA";
        try {
            this.activity.startService(new Intent(this.activity, ServiceDranomexApi.class).putExtra("COMMAND_NAME", command));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
