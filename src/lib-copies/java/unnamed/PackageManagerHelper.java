/*
 * Enables or disables one of the app's own components through PackageManager. It skips the change
 * when the current state already matches and logs every outcome under TAG.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public abstract class PackageManagerHelper {
    public static final String TAG = WorkLogger.createTag("PackageManagerHelper");
    
    public static void setComponentEnabled(Context context, Class targetClass, boolean enabled) {
        try {
            String targetName = targetClass.getName();
            ComponentName componentName = new ComponentName(context, targetName);
            PackageManager packageManager = context.getPackageManager();
            int currentEnabledState = packageManager.getComponentEnabledSetting(componentName);
            // Only an explicit ENABLED state counts as enabled. DEFAULT, DISABLED and any other
            // state count as disabled, so asking to disable a component in its default state is
            // skipped.
            boolean currentlyEnabled = currentEnabledState != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    && currentEnabledState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            if (enabled == currentlyEnabled) {
                WorkLogger.getInstance().debug(TAG, "Skipping component enablement for " + targetClass.getName());
                return;
            }
            // DONT_KILL_APP keeps the app's process running while the component state changes.
            packageManager.setComponentEnabledSetting(new ComponentName(context, targetClass.getName()),
                    enabled
                            ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            WorkLogger.getInstance().debug(TAG, targetClass.getName() + " " + (enabled ? "enabled" : "disabled"));
        } catch (Exception e) {
            // Any failure is logged with its throwable and not rethrown, so the caller gets no
            // signal that the change failed.
            WorkLogger.getInstance().debugWithThrowable(TAG, 
                    targetClass.getName() + " could not be " + (enabled ? "enabled" : "disabled"), 
                    e);
        }
    }
}
