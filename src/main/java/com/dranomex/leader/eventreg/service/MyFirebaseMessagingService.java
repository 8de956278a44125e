/*
 * Receives Firebase data messages and turns each one into a system notification or a background
 * sync request, steered by click_action. Support pushes are dropped while is_ts_running is true.
 * UPDATE_DATA starts ServiceDranomexApi with SYNC_DATA_NO_TIMEOUT and posts nothing, and OPEN_URL
 * views the url. An empty action opens StartActivity, and any other action opens MainActivity with
 * ids from expo_id and id. New registration tokens go to both preferences and the cached
 * AppSettings2 field.
 */
package com.dranomex.leader.eventreg.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.StartActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.AndroidApiCompat;
import unnamed.AppSettings2;
import unnamed.NotificationChannelHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	
	@Override
	public final void onMessageReceived(RemoteMessage remoteMessage) {
		// Any exception, such as a NumberFormatException from a missing or non-numeric id, is
		// caught at the end and the message is dropped.
		try {
			remoteMessage.getData();
			
            Map<String, String> data = remoteMessage.getData();

			String clickAction = data.get("click_action");

            if("OPEN_SUPPORT".equalsIgnoreCase(clickAction))
            {
                AppSettings2 app_settings = AppSettings2.getInstance(getApplicationContext());

                // cached value first, stored preference otherwise
                Boolean is_ts_running = app_settings.isTsRunning;

                // A null cache leaves the preference, default false, to decide; true ends the
                // method before anything is built.
                if(is_ts_running != null ? is_ts_running.booleanValue()
                        : app_settings.prefs.getBoolean("is_ts_running", false))
                    return;
            }

			String openUrl = data.get("url");

			String eventId = data.get("expo_id");

			String actionId = data.get("id");

			// Support pushes always get 7580 + 1001 = 8581, so each new one replaces the last.
			// Other pushes add the message's hashCode (the int addition may wrap), so differing
			// hashes give separate notifications and separate PendingIntent request codes.
			int  nid = 7580;
			
			if("OPEN_SUPPORT".equalsIgnoreCase(clickAction))
			{	nid += 1001; }
			else
			{	nid += remoteMessage.hashCode(); }
			
			Notification.Builder notification_builder;
			NotificationManager nm = (NotificationManager) MyFirebaseMessagingService.this.getSystemService (Context.NOTIFICATION_SERVICE);



            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Support pushes use channel notification_8581; all other pushes share notification_7580.
                // Re-creating a channel that already exists does not change its sound or vibration
                // settings.
                String channelName = "OPEN_SUPPORT".equalsIgnoreCase(clickAction) ? "notification_" + nid : "notification_7580";

                Resources res = MyFirebaseMessagingService.this.getResources();
                String resName = res.getString(R.string.app_name);

				AndroidApiCompat.prepareChannel();

				NotificationChannel nc = NotificationChannelHelper.createChannel(channelName, resName);
				
				NotificationChannelHelper.enableLights(nc);
				
                NotificationChannelHelper.enableVibration(nc);

                // Pattern {0, 500}: no delay, then 500 ms of vibration.
                long[] vp = new long[2];
                vp[0] = 0L;
                vp[1] = 500L;
                nc.setVibrationPattern(vp);

                AudioAttributes aa = (new AudioAttributes.Builder())
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION )
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                nc.setSound(soundUri, aa);

                nm.createNotificationChannel(nc);
				
                notification_builder = AndroidApiCompat.newNotificationBuilder(MyFirebaseMessagingService.this, channelName);
            }
            else
            {   notification_builder = new Notification.Builder(MyFirebaseMessagingService.this); }
			

			Intent intent;

			// SINGLE_TOP with CLEAR_TOP reuses an existing StartActivity instead of stacking a new
			// copy.
			if(TextUtils.isEmpty(clickAction))
			{
				intent = new Intent(MyFirebaseMessagingService.this, StartActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);

				PendingIntent contentIntent;
				{
					int flags = PendingIntent.FLAG_UPDATE_CURRENT |
							PendingIntent.FLAG_IMMUTABLE;

					// Parent activities declared in the manifest are placed under the target, so
					// Back walks up that chain.
					TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyFirebaseMessagingService.this);
					stackBuilder.addParentStack(StartActivity.class);
					stackBuilder.addNextIntentWithParentStack(intent);
					// Request code 0 is shared by every notification on this path;
					// FLAG_UPDATE_CURRENT updates that one PendingIntent.
					contentIntent = stackBuilder.getPendingIntent(0, flags);
				}

				notification_builder.setContentIntent(contentIntent);
			}
			else if(clickAction.equals("OPEN_URL"))
			{
				// With an empty url no content intent is set, yet the notification is still
				// posted.
				if(!TextUtils.isEmpty(openUrl)) {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(openUrl));
					PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT |
									PendingIntent.FLAG_IMMUTABLE);
					notification_builder.setContentIntent(contentIntent);
				}
			}
			else if(clickAction.equals("UPDATE_DATA"))
			{
				// startService can throw, for example under background start limits; either way
				// the method returns without posting.
				try{
					Intent ist_service = (new Intent(MyFirebaseMessagingService.this, ServiceDranomexApi.class)).
							putExtra("COMMAND_NAME", "SYNC_DATA_NO_TIMEOUT");
					this.startService(ist_service);
					return;
				}
				catch (Exception ist){ist.printStackTrace(); return;}
			}
			else {
				
				// Any other action, OPEN_SUPPORT included, opens MainActivity.
				intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				// expo_id is required here: Long.valueOf throws on null or non-numeric text, and
				// the outer catch drops the notification.
				intent.putExtra("exposition_id", Long.valueOf(eventId));
				
				// OPEN_LAYOUT and OPEN_DRIVING_DIRECTIONS share the mob_app_image extra; unlisted
				// actions get no id extra.
				if(!TextUtils.isEmpty(actionId))
				{
					if(clickAction.equalsIgnoreCase("OPEN_EXPO_PROGRAM")) {
						intent.putExtra("expo_program_id",Long.valueOf(actionId));
					}
					else if(clickAction.equalsIgnoreCase("OPEN_NEWS")) {
						intent.putExtra("news_id",Long.valueOf(actionId));
					}
					else if(clickAction.equalsIgnoreCase("OPEN_LAYOUT")) {
						intent.putExtra("mob_app_image", Long.valueOf(actionId));
					}
					else if(clickAction.equalsIgnoreCase("OPEN_DRIVING_DIRECTIONS"))
					{
						intent.putExtra("mob_app_image", Long.valueOf(actionId));
					}
					else if(clickAction.equalsIgnoreCase("OPEN_MATCHMAKING"))
					{
						intent.putExtra("appointment_id", Long.valueOf(actionId));
					}
				}
				
				intent.putExtra("click_action", clickAction);
				
				PendingIntent contentIntent;
				{
					int flags = PendingIntent.FLAG_UPDATE_CURRENT |
							PendingIntent.FLAG_IMMUTABLE;
					
					TaskStackBuilder stackBuilder = TaskStackBuilder
							.create(MyFirebaseMessagingService.this);
					stackBuilder.addParentStack(StartActivity.class);
					stackBuilder.addNextIntentWithParentStack(intent);
					// Request code nid keeps this PendingIntent apart from those of other
					// notifications, so FLAG_UPDATE_CURRENT cannot overwrite their extras.
					contentIntent = stackBuilder.getPendingIntent(nid, flags);
				}
				
				notification_builder.setContentIntent(contentIntent);
			}
			
			notification_builder.setAutoCancel(true);
			
			notification_builder.setContentTitle(Html.fromHtml(data.get("title")));
			
			notification_builder.setContentText(Html.fromHtml(data.get("body")));
			
			notification_builder.setSmallIcon(R.drawable.ic_stat_logo_symbol);
			
			// On Android 8 and later the channel's sound applies, so this call only matters on the
			// pre-O path.
			notification_builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			
			notification_builder.setShowWhen(true);
			
			Notification notification = notification_builder.build();
			
			// Posting with an id that is already shown replaces that notification rather than
			// adding one.
			nm.notify(nid, notification);
		}
		catch (Exception ist){ist.printStackTrace();}
	}
	
	@Override
	public final void onNewToken(String s) {

		try{
			AppSettings2 appSettings = AppSettings2.getInstance(getApplicationContext());
			// The token is saved to preferences, written to disk asynchronously by apply(), and
			// mirrored into the cached localPushToken field.
			SharedPreferences.Editor editor = appSettings.prefs.edit();
			editor.putString("local_push_token", s);
			editor.apply();
			appSettings.localPushToken = s;
		}
		catch (Exception ist){ist.printStackTrace();
		}
	}
}
