/*
 * Syncs event 1001 from a local OrganiserServer, opens its programme in MainActivity, and checks
 * the favourite box and the day tabs in one test. The server is started first and stopped in
 * finally, so it stops even when an assertion fails; hosts, authentication, profile and the two
 * syncs run in that order before any screen opens. The database handle is taken before the click
 * so the FavPrograms row can be counted after it.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.google.firebase.provider.FirebaseInitProvider;

import java.nio.file.Paths;
import java.time.Duration;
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
import unnamed.EventViewHolder;
import unnamed.ExpoProgramItemsFragment;
import unnamed.ProgramItem;

// The programme of the running event inside MainActivity: its day tabs, and ticking an item's
// favourite box stores the item in FavPrograms and starts the upload.
@RunWith(RobolectricTestRunner.class)
public class ExpoProgramItemsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void markingAnItemFavouriteStoresItForUpload() throws Exception {
        // Port 0 is passed; the real port comes from getPort after start.
        OrganiserServer server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        try {
            AppSettings2.getInstance(app).setApiHost("http://127.0.0.1:" + server.getPort());
            AppSettings2.getInstance(app).setFixedHost("http://127.0.0.1:" + server.getPort());
            DataSession.getInstance().attach(app);
            DataSession.getInstance().authenticate("visitor@example.com", "demo123");
            new AppModule(app, 5).saveUserProfile();
            sync("GET_NEXT_EXPOSITIONS");
            sync("SYNC_DATA_NO_TIMEOUT");
            SQLiteDatabase db = (SQLiteDatabase) DatabaseHelper.getInstance(app, AppSettings.getInstance(app).getDatabaseName()).database;

            // The manifest's providers start as on a device (Firebase for MainActivity's push token).
            Robolectric.setupContentProvider(InitializationProvider.class);
            Robolectric.setupContentProvider(FirebaseInitProvider.class);
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(app, MainActivity.class).putExtra("exposition_id", 1001L)).setup().get();
            // The programme (type 0) of the stand-in runs over two days, each a tab; its favourite
            // toggles at once.
            main.openProgramTab(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // This loop keeps the last programme fragment in the list; if none is found, programme
            // stays null and the tab count check fails.
            ExpoProgramItemsFragment programme = null;
            for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
                if (shown instanceof ExpoProgramItemsFragment) programme = (ExpoProgramItemsFragment) shown;
            }
            assertEquals(2, programme.dateTabLayout.getTabCount());
            View list = programme.recyclerView;
            // The list is laid out at 1080 by 1920 so that row 0 has a view holder to click.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // The first row's item is read before the click, so its id can be used in the database
            // query.
            ProgramItem item = (ProgramItem) programme.adapter.items.get(0);
            // Every service started so far is taken off the queue until it is empty, so the next
            // started service read after the click is the one the click started.
            while (shadowOf(app).getNextStartedService() != null) { }

            ((EventViewHolder) programme.recyclerView.findViewHolderForAdapterPosition(0)).checkBox.performClick();

            assertEquals(1, DatabaseUtils.queryNumEntries(db, "FavPrograms",
                    "expo_id = 1001 AND expo_program_id = " + item.id + " AND trash = 0"));
            assertEquals("UPLOAD_DATA", shadowOf(app).getNextStartedService().getStringExtra("COMMAND_NAME"));

            // The second day's tab brings that day's first row (407) to the top of a short list.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 100);
            // The list is 100 pixels high before and after the tab change; the layout after the
            // select places the rows at the new scroll position before getTop is read, and
            // position 1 at the top means row 0 has scrolled out.
            programme.dateTabLayout.getTabAt(1).select();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 100);
            assertEquals(0, programme.recyclerView.findViewHolderForAdapterPosition(1).itemView.getTop());
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the service with the command; shutdown lets its sync finish without accepting more
     * work, and awaitTermination waits up to 60 seconds and returns false on timeout, failing the
     * assertion.
     */
    private void sync(String command) throws Exception {
        ServiceDranomexApi service = Robolectric.buildService(ServiceDranomexApi.class,
                new Intent(app, ServiceDranomexApi.class).putExtra("COMMAND_NAME", command)).create().startCommand(0, 1).get();
        service.sync_executor.shutdown();
        assertTrue(service.sync_executor.awaitTermination(60, TimeUnit.SECONDS));
    }
}
