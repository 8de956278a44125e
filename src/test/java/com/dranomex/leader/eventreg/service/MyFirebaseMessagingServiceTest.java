/*
 * The StandIn rule supplies the application and the helpers idle, nextStarted, sync and records
 * used here. The first test hands a RemoteMessage straight to onMessageReceived, takes the posted
 * notification's content intent and replays it into MainActivity. The second test passes a token
 * to onNewToken and checks what an UPLOAD_DATA sync sent.
 */
package com.dranomex.leader.eventreg.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.startup.InitializationProvider;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.NewsActivity;
import com.dranomex.leader.eventreg.StandIn;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Push messages as Firebase hands them over: a data push becomes a notification whose tap opens
// its screen, and a new push token is registered with the server on the next upload.
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * A field initializer, so JUnit builds a new service for each test method, and create() runs
     * the service's onCreate.
     */
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    @Test
    public void aNewsPushPostsANotificationWhoseTapOpensTheNews() {
        // The push carries only data fields. Here click_action OPEN_NEWS with expo_id 1001 is
        // expected to end in NewsActivity for event 1001.
        service.onMessageReceived(new RemoteMessage.Builder("organiser@fcm.example").addData("click_action", "OPEN_NEWS")
                .addData("expo_id", "1001").addData("id", "701").addData("title", "Demo Expo").addData("body", "Registration is open").build());

        NotificationManager notifications = (NotificationManager) standIn.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is the one for this push.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Registration is open", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The last saved intent is the one that opens the target screen, so it is replayed below.
        Intent[] tap = shadowOf(posted.contentIntent).getSavedIntents();
        // Robolectric does not start content providers by itself, so these two initializers are
        // set up before MainActivity is created.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.buildActivity(MainActivity.class, tap[tap.length - 1]).setup();
        StandIn.idle();

        // The event id must arrive as a long extra, and the default of 0 would mean it was
        // missing.
        assertEquals(1001L, standIn.nextStarted(NewsActivity.class).getLongExtra("expoId", 0L));
    }

    @Test
    public void aNewTokenIsRegisteredOnTheNextUpload() throws Exception {
        service.onNewToken("push-token-of-this-phone");
        // The token is checked only after an UPLOAD_DATA sync has run against the server records.
        standIn.sync("UPLOAD_DATA");

        assertEquals("push-token-of-this-phone", standIn.records("DEVICE_TOKENS").get(0).get("push_token"));
    }
}
