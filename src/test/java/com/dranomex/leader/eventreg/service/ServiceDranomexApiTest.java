/*
 * Each test signs in against the local OrganiserServer and saves the profile. It then runs sync
 * commands through run(), which starts ServiceDranomexApi with a COMMAND_NAME extra and waits for
 * its executor to drain. Results are checked by counting rows in the app's database, opened by the
 * name AppSettings gives. In the failure case, the result is checked by the toast text instead. In
 * the main test the event list is fetched first, and the full data sync then runs.
 */
package com.dranomex.leader.eventreg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.dranomex.leader.eventreg.R;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.OrganiserServer;
import unnamed.AppModule;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.DataSession;
import unnamed.DatabaseHelper;

// The sync service against the stand-in server: the event list, then the data sets of the event
// that the screens read.
@RunWith(RobolectricTestRunner.class)
public class ServiceDranomexApiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private OrganiserServer server;

    @Before
    public void signIn() throws Exception {
        server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        AppSettings2.getInstance(app).setApiHost("http://127.0.0.1:" + server.getPort());
        AppSettings2.getInstance(app).setFixedHost("http://127.0.0.1:" + server.getPort());
        // attach must come before authenticate. These credentials are the ones the other tests
        // sign in with successfully.
        DataSession.getInstance().attach(app);
        DataSession.getInstance().authenticate("visitor@example.com", "demo123");
        // As the login screen does: the sync reads the credentials back from the saved profile.
        new AppModule(app, 5).saveUserProfile();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void run(String command) throws Exception {
        // Builds the service with the command in its start intent, then runs onCreate and
        // onStartCommand.
        ServiceDranomexApi service = Robolectric.buildService(ServiceDranomexApi.class,
                new Intent(app, ServiceDranomexApi.class).putExtra("COMMAND_NAME", command)).create().startCommand(0, 1).get();
        // shutdown accepts no new tasks, and awaitTermination waits up to 60 seconds for the
        // queued sync work. The assertion fails if that work is still running.
        service.sync_executor.shutdown();
        assertTrue(service.sync_executor.awaitTermination(60, TimeUnit.SECONDS));
        // The preference is read with a default of true, so this passes only when the service has
        // written false into inProgress.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ServiceDranomexApi.inProgress", true));
    }

    private long count(SQLiteDatabase db, String table, String where) {
        // where is a selection with no arguments, and null counts every row.
        return DatabaseUtils.queryNumEntries(db, table, where);
    }

    @Test
    public void syncStoresTheEventsAndTheDataSetsTheScreensRead() throws Exception {
        // The same database the app writes, found through the name from AppSettings.
        SQLiteDatabase db = (SQLiteDatabase) DatabaseHelper.getInstance(app, AppSettings.getInstance(app).getDatabaseName()).database;

        run("GET_NEXT_EXPOSITIONS");
        assertEquals(2, count(db, "Expositions", null));
        // The event fetch also records a single GET_EXPOSITIONS_LAST_UPDATE row in Params.
        assertEquals(1, count(db, "Params", "name = 'GET_EXPOSITIONS_LAST_UPDATE'"));

        // Per-event tables are checked for rows of exposition 1001, the others only for any rows
        // at all.
        run("SYNC_DATA_NO_TIMEOUT");
        assertTrue(count(db, "Companies", null) > 0);
        assertTrue(count(db, "Exhibitors", "exposition_id = 1001") > 0);
        assertTrue(count(db, "ExpoProgramItems", "exposition_id = 1001") > 0);
        assertTrue(count(db, "News", null) > 0);
        assertTrue(count(db, "Speakers", null) > 0);
        assertTrue(count(db, "Faq", null) > 0);
    }

    @Test
    public void anUnreachableServerIsReportedOnTheEventList() throws Exception {
        ExpositionsActivity events = Robolectric.buildActivity(ExpositionsActivity.class).setup().get();
        // Stopping the server after the screen is up makes the reload's sync fail to connect.
        server.stop();
        events.reloadButton.performClick();

        // The reload only starts the service, so its command is read back from the intent and run
        // here, inside the test.
        run(shadowOf(app).getNextStartedService().getStringExtra("COMMAND_NAME"));
        // Idling lets the error posted to the main thread appear as a toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_no_inet_connection), ShadowToast.getTextOfLatestToast());
    }
}
