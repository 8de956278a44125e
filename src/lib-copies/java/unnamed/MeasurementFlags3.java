/*
 * Declares one boolean flag, created once when the class loads, from the URI FlagUri returns,
 * defaulting to false.
 */
package unnamed;

import android.net.Uri;

/**
 * The Measurement flags.
 */
public final class MeasurementFlags3 {
    public static final BooleanFlag updateWithAnalyticsFix;

    static {
        Uri uri = FlagUri.get();
        updateWithAnalyticsFix = new FlagFactory(uri, true, true).createBoolean(
                "measurement.collection.service.update_with_analytics_fix", false);
    }
}
