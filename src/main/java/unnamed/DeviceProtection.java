package unnamed;

import android.os.Build;

/**
 * Device-protected storage, readable before the user unlocks the device.
 */
public final class DeviceProtection {
    private DeviceProtection() {
    }

    /** Whether the release has device-protected storage (API 24 and later). */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
