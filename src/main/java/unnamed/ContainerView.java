package unnamed;

import android.os.Handler;

/**
 * Times out the scanner after a period without activity, unless the device is charging: told
 * on its handler whether the device runs on battery.
 */
public abstract class ContainerView {
    public final Handler handler = new Handler();

    public abstract void onBattery(boolean onBattery);
}
