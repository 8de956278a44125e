/*
 * Registers session flags on one FlagFactory bound to FlagUriProvider's URI during class
 * initialization. Only the background-engagement fix flag, default false, is kept in a field; the
 * other boolean flag and the long flag are registered without a reference.
 */
package unnamed;

import android.net.Uri;

public final class SessionFlags {
    public static final BooleanFlag enableFixBackgroundEngagement;

    static {
        Uri uri = FlagUriProvider.getUri();
        FlagFactory factory = new FlagFactory(uri, true, true);
        enableFixBackgroundEngagement = factory.addBooleanFlag("measurement.client.sessions.enable_fix_background_engagement", false);
        factory.addBooleanFlag("measurement.client.sessions.enable_pause_engagement_in_background", true);
        factory.addLongFlag(0L, "measurement.id.client.sessions.enable_fix_background_engagement");
    }
}
