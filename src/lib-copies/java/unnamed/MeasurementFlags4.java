/*
 * Builds three measurement flags from one factory when the class loads. Only the
 * last-deep-link-referrer-campaign boolean, which defaults to false, is kept; the other two
 * results are discarded.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags4 {
    public static final BooleanFlag lastDeepLinkReferrerCampaignFlag;

    static {
        Uri uri = FlagUriProvider.getUri();
        FlagFactory factory = new FlagFactory(uri, true, true);
        factory.createBoolean("measurement.sdk.collection.enable_extend_user_property_size", true);
        lastDeepLinkReferrerCampaignFlag = factory.createBoolean("measurement.sdk.collection.last_deep_link_referrer_campaign2", false);
        factory.createLong(0L, "measurement.id.sdk.collection.last_deep_link_referrer2");
    }
}
