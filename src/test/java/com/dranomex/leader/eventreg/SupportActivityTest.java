/*
 * This test builds its own server instead of using the StandIn rule. It signs in and saves the
 * profile, then submits a message padded with spaces. It checks that a trimmed row is queued, the
 * activity finishes, and an UPLOAD_DATA start is requested. It then runs that start by hand and
 * checks that the local queue is emptied and the server holds exactly one message with the text.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.OrganiserServer;
import unnamed.AppModule;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.DataSession;
import unnamed.DatabaseHelper;

// Sending a support message queues it offline and starts the upload; the upload hands it to the
// server (add_message) and empties the queue.
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void sentMessageIsQueuedThenUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server pick a free port, which getPort reports.
        OrganiserServer server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        try {
            AppSettings2.getInstance(app).setApiHost("http://127.0.0.1:" + server.getPort());
            DataSession.getInstance().attach(app);
            DataSession.getInstance().authenticate("visitor@example.com", "demo123");
            // The saved profile is what the upload sends with the message.
            new AppModule(app, 5).saveUserProfile();
            SQLiteDatabase db = (SQLiteDatabase) DatabaseHelper.getInstance(app, AppSettings.getInstance(app).getDatabaseName()).database;

            SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
            // Two leading spaces and one trailing space; the exact match in the next check only
            // passes if the text was trimmed before storing.
            activity.messageEditText.setText("  The badge printer is out of paper ");
            activity.submitButton.performClick();

            assertEquals(1, DatabaseUtils.queryNumEntries(db, "support_request", "message = 'The badge printer is out of paper'"));
            assertTrue(activity.isFinishing());
            Intent upload = shadowOf(app).getNextStartedService();
            assertEquals("UPLOAD_DATA", upload.getStringExtra("COMMAND_NAME"));

            // startCommand(0, 1) passes no flags and start id 1, the same as a single system
            // start.
            ServiceDranomexApi service = Robolectric.buildService(ServiceDranomexApi.class, upload).create().startCommand(0, 1).get();
            // shutdown lets queued tasks finish while refusing new ones; awaitTermination then
            // waits up to 60 s and returns false on timeout, failing the test.
            service.sync_executor.shutdown();
            assertTrue(service.sync_executor.awaitTermination(60, TimeUnit.SECONDS));

            // An emptied table shows the upload removed the row once the server accepted it.
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "support_request"));
            Field data = OrganiserServer.class.getDeclaredField("data");
            data.setAccessible(true);
            // The server's records sit in a private map, read here by reflection.
            List<Map<String, Object>> received = (List<Map<String, Object>>) ((Map<String, Object>) data.get(server)).get("SUPPORT_MESSAGES");
            assertEquals(1, received.size());
            assertTrue(received.get(0).toString().contains("The badge printer is out of paper"));
        } finally {
            server.stop();
        }
    }
}
