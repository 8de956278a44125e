/*
 * Creates three boolean flags, each defaulting to true, through a FlagFactory on the flag content
 * URI; only the ad impression value conversion flag is kept in a field.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags2 {
    public static final BooleanFlag convertAdImpressionValue;

    static {
        Uri uri = FlagUriProvider.contentUri();
        FlagFactory context = new FlagFactory(uri, true, true);
        convertAdImpressionValue = context.booleanFlag("measurement.service.ad_impression.convert_value_to_double", true);
        context.booleanFlag("measurement.service.separate_public_internal_event_blacklisting", true);
        context.booleanFlag("measurement.service.ad_impression", true);
    }
}
