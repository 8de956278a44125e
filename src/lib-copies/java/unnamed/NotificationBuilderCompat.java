/*
 * Static pass-through helpers for Notification builder setters: custom content, big content and
 * heads-up views, remote input history, and generated replies on actions. Each passes its argument
 * straight to the framework setter and returns whatever that setter returns, so callers can keep
 * chaining. No state is held.
 */
package unnamed;

import android.app.Notification;
import android.widget.RemoteViews;

public abstract class NotificationBuilderCompat
{
    public static Notification.Action.Builder setAllowGeneratedReplies(Notification.Action.Builder bitmap, boolean flag)
    {
        return bitmap.setAllowGeneratedReplies(flag);
    }

    public static Notification.Builder setCustomBigContentView(Notification.Builder bitmap, RemoteViews remoteviews)
    {
        return bitmap.setCustomBigContentView(remoteviews);
    }

    public static Notification.Builder setCustomContentView(Notification.Builder bitmap, RemoteViews remoteviews)
    {
        return bitmap.setCustomContentView(remoteviews);
    }

    public static Notification.Builder setCustomHeadsUpContentView(Notification.Builder bitmap, RemoteViews remoteviews)
    {
        return bitmap.setCustomHeadsUpContentView(remoteviews);
    }

    public static Notification.Builder setRemoteInputHistory(Notification.Builder bitmap, CharSequence acharsequence[])
    {
        // The array goes to the framework as it is, so null and empty arrays get no special
        // handling here.
        return bitmap.setRemoteInputHistory(acharsequence);
    }
}
