/*
 * Declares audience boolean flags through one FlagFactory bound to the URI from FlagUriProvider;
 * all of them are created once, in the static block, when the class is first initialized. Three
 * flags default to false and are kept in fields, while the first flag name is registered with
 * default true and its result is not stored.
 */
package unnamed;

import android.net.Uri;

public final class AudienceFlags {
    public static final BooleanFlag refreshEventCountFilterTimestamp;
    public static final BooleanFlag useBundleEndTimestampForNonSequenceFilters;
    public static final BooleanFlag useBundleTimestampForEventCountFilters;

    static {
            Uri uri = FlagUriProvider.getUri();
            FlagFactory factory = new FlagFactory(uri, true, true);
            factory.addBooleanFlag("measurement.service.audience.fix_skip_audience_with_failed_filters", true);
            refreshEventCountFilterTimestamp = factory.addBooleanFlag("measurement.audience.refresh_event_count_filters_timestamp", false);
            useBundleEndTimestampForNonSequenceFilters = factory.addBooleanFlag("measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", false);
            useBundleTimestampForEventCountFilters = factory.addBooleanFlag("measurement.audience.use_bundle_timestamp_for_event_count_filters", false);
    }
}
