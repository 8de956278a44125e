/*
 * Checks the event screens against an OrganiserServer filled from stubs/data.json. Before each
 * test the server is started, both API hosts point at its local port, the visitor is
 * authenticated, the profile is saved, and two syncs run in order, each finished before the next:
 * first the event list, then the event data. Tests then build activities, let the main looper run,
 * lay out their lists so rows exist, click, and check adapters, texts, the database and the
 * activities or services started. The server is stopped after each test.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.OrganiserServer;
import unnamed.AppModule;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.DataSession;
import unnamed.DatabaseHelper;
import unnamed.ExhibitorsFragment;

// The event screens over the data that the sync service took from the stand-in server.
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private OrganiserServer server;

    @Before
    public void syncTheEvents() throws Exception {
        // Port 0 is passed, and the real port, read back from getPort after start, is what both
        // host settings use.
        server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        AppSettings2.getInstance(app).setApiHost("http://127.0.0.1:" + server.getPort());
        AppSettings2.getInstance(app).setFixedHost("http://127.0.0.1:" + server.getPort());
        DataSession.getInstance().attach(app);
        DataSession.getInstance().authenticate("visitor@example.com", "demo123");
        new AppModule(app, 5).saveUserProfile();
        // The event list is synced before the event data; sync returns only after each has
        // finished, so the two never overlap.
        sync("GET_NEXT_EXPOSITIONS");
        sync("SYNC_DATA_NO_TIMEOUT");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the sync service with the command under COMMAND_NAME, then shuts its sync executor
     * down and waits up to 60 seconds: shutdown lets the submitted work finish but accepts no new
     * work, and awaitTermination returns false on timeout, which fails the assertion.
     */
    private void sync(String command) throws Exception {
        ServiceDranomexApi service = Robolectric.buildService(ServiceDranomexApi.class,
                new Intent(app, ServiceDranomexApi.class).putExtra("COMMAND_NAME", command)).create().startCommand(0, 1).get();
        service.sync_executor.shutdown();
        assertTrue(service.sync_executor.awaitTermination(60, TimeUnit.SECONDS));
    }

    @Test
    public void expositionsListsTheRunningEventAndOpensIt() {
        ExpositionsActivity activity = Robolectric.buildActivity(ExpositionsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, activity.tabLayout.getSelectedTabPosition());
        RecyclerView list = activity.expositionsList;
        assertEquals(1, list.getAdapter().getItemCount());
        // measure(0, 0) is an UNSPECIFIED spec of size 0; the layout at 1080 by 1920 is what makes
        // the RecyclerView create its row holders, without which findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The click starts MainActivity for event 1001, read from the next started activity with 0
        // as the default.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1001L, opened.getLongExtra("exposition_id", 0L));
    }

    @Test
    public void mainActivityBuildsTheBottomMenuAndShowsTheExhibitors() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("exposition_id", 1001L)).setup();
        MainActivity activity = controller.get();
        // idleFor advances the looper clock by one second and runs the tasks that fall due in that
        // time, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // BOTTOMMENU of event 1001: CONTACTS,EXHIBITORS,SCAN,FAVORITES,MENU; ids are the positions.
        Menu menu = activity.bottomNav.getMenu();
        assertEquals(5, menu.size());
        assertEquals(activity.getString(R.string.bottom_menu_participants), menu.getItem(1).getTitle().toString());

        // Selecting id 1 puts the exhibitors fragment into the fragment container, where it is
        // found by the container's id.
        activity.bottomNav.setSelectedItemId(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ExhibitorsFragment exhibitors = (ExhibitorsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerFrameLayout);
        assertTrue(exhibitors.isVisible());
        RecyclerView list = exhibitors.exhibitorsRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // The rows exist only after the measure and layout above, so the text walk can see Acme
        // Robotics.
        assertTrue(texts(list).contains("Acme Robotics"));

        // The main menu's tab counts the unread chat message (1501).
        assertEquals(1, activity.bottomNav.getBadge(4).getNumber());
        // The launcher's intent, with no extras, reaches the running screen.
        controller.newIntent(new Intent(app, MainActivity.class));
        // The intent without extras leaves the event id at 1001 rather than clearing it.
        assertEquals(Long.valueOf(1001L), activity.expositionId);
    }

    @Test
    public void mainMenuTileOpensItsSection() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("exposition_id", 1001L)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exact specs make the menu list as big as the screen, so its tiles are laid out and
        // reachable as children.
        RecyclerView menu = activity.menuFragment.recyclerView;
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        // Activities started while the screen opened are cleared, so the next started activity
        // read below is the one the tile click starts.
        shadowOf(app).clearNextStartedActivities();
        // The ticket cell (BARCODE) names what its second button does.
        assertTrue(texts(menu).contains("Open ticket (PDF)\n"));

        // The News tile of event 1001's menu (SECTION1).
        for (int i = 0; i < menu.getChildCount(); i++) {
            // texts ends each TextView's text with a newline, so "News\n" matches a tile whose
            // only text is News; each matching tile is clicked.
            if (texts(menu.getChildAt(i)).equals("News\n")) menu.getChildAt(i).performClick();
        }

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1001L, opened.getLongExtra("expoId", 0L));
    }

    @Test
    public void newsListsTheOrganisersNewsOfTheEvent() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent(app, NewsActivity.class).putExtra("expoId", 1001L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // News 701 is the organiser's; 702 (isorgnews 0) is not listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Registration is open"));
    }

    @Test
    public void companyPageShowsTheCompanyAndStoresItAsFavourite() {
        // The database is the one DatabaseHelper holds under the name from AppSettings; it is
        // queried after the click.
        SQLiteDatabase db = (SQLiteDatabase) DatabaseHelper.getInstance(app, AppSettings.getInstance(app).getDatabaseName()).database;
        CompanyDetailsActivity activity = Robolectric.buildActivity(CompanyDetailsActivity.class,
                new Intent(app, CompanyDetailsActivity.class).putExtra("company_id", 203L).putExtra("exposition_id", 1001L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Globex Software", activity.getSupportActionBar().getTitle().toString());
        assertFalse(activity.checkBox.isChecked());
        // Services started while the page opened are cleared, so the next started service is the
        // one the check box triggers.
        shadowOf(app).clearStartedServices();

        activity.checkBox.performClick();

        // queryNumEntries counts the rows matching the where clause, so one click must leave
        // exactly one row for event 1001 and company 203.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "FavCompanies", "expo_id = 1001 AND company_id = 203"));
        assertEquals("UPLOAD_DATA", shadowOf(app).getNextStartedService().getStringExtra("COMMAND_NAME"));
    }

    @Test
    public void theOrganisersPageWithoutAStandStillShowsItsContacts() {
        // Company 201 has no Exhibitors row at event 1001.
        CompanyDetailsActivity activity = Robolectric.buildActivity(CompanyDetailsActivity.class,
                new Intent(app, CompanyDetailsActivity.class).putExtra("company_id", 201L).putExtra("exposition_id", 1001L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("org@example.org", activity.emailTextView.getText().toString());
        assertEquals(View.GONE, activity.showOnMapContainer.getVisibility());
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order, each
     * followed by a newline; a view that is neither a TextView nor a ViewGroup adds nothing. A row
     * with TextViews Acme Robotics and Hall A gives "Acme Robotics\nHall A\n", which contains
     * checks search.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
