/*
 * Builds and posts a system notification for one programme item from the extras of the broadcast
 * that fires this receiver. Title and description arrive as HTML and are flattened to plain text.
 * A numeric id is derived from the programme item id. On Android 8.0 and later that id also names
 * a per-item notification channel. The same id serves as the request code of the PendingIntent
 * that opens MainActivity, and as the id passed to notify, so a later broadcast for the same item
 * replaces its earlier notification.
 */
package com.dranomex.leader.eventreg.broadcastReceivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.Html;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;

import unnamed.NotificationChannelHelper;

public class DailyReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        // Prefix of the channel id. With notificationId 7592 the channel becomes
        // "notification_7592".
        final String NOTIFICATION_ID = "notification_";

        // Both ids default to -1 when the extra is absent. With pid -1 the notification id below
        // becomes 7579.
        long expositionId = intent.getLongExtra("expositionId", -1);
        long pid = intent.getLongExtra("expoProgramId", -1);
        String title = intent.getStringExtra("notificationTitle");
        String desc = intent.getStringExtra("notificationDesc");
        // If either conversion throws, the stack trace is printed and the strings keep whatever
        // was assigned before the failure. If the title already converted, it stays converted
        // while the description stays raw HTML.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                title = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
                desc = Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                title = Html.fromHtml(title).toString();
                desc = Html.fromHtml(desc).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing time extra gives 0, which is the epoch, and is still shown because
        // setShowWhen(true) is applied below.
        long when = intent.getLongExtra("notificationWhen", 0);

        int REQUEST_CODE_NOTIFICATION_OFFSET = 7580;
        // intValue keeps only the low 32 bits of the long id. For example, pid 12 gives 7580 + 12
        // = 7592.
        int notificationId = REQUEST_CODE_NOTIFICATION_OFFSET + Long.valueOf(pid).intValue();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create a Notification Builder instance
        Notification.Builder notificationBuilder;

        // Channels exist only from API 26, so older versions use the plain constructor and skip
        // all channel setup.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            // For older SDKs
            notificationBuilder = new Notification.Builder(context);
        } else {
            // For SDK >= 26
            String channelId = NOTIFICATION_ID + notificationId;
            NotificationChannel notificationChannel = NotificationChannelHelper.createChannel(channelId, context.getResources().getString(R.string.app_name));
            NotificationChannelHelper.enableLights(notificationChannel);
            NotificationChannelHelper.enableVibration(notificationChannel);
            // Pattern is wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            // The channel must be registered with the manager before a builder bound to channelId
            // can post into it.
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = NotificationChannelHelper.createBuilder(context, channelId);
        }

        Intent intent2 = new Intent(context, MainActivity.class);
        intent2.putExtra("exposition_id", expositionId);
        // These extras let MainActivity tell which exposition and programme item the tap came
        // from.
        intent2.putExtra("expo_program_id", pid);

        int requestCode = notificationId;
        // Reusing notificationId as the request code gives each item its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras when one already exists for that item.
        PendingIntent pIntent = PendingIntent.getActivity(context, requestCode, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Set notification information:
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(desc);
        notificationBuilder.setWhen(when);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_logo_symbol);

        notificationBuilder.setContentIntent(pIntent);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setShowWhen(true);

        //Send the notification:
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
