/*
 * Drives MainActivity, MeetExtActivity and MapActivity under Robolectric against the StandIn rule,
 * then checks each change both on screen and in what StandIn or DataSession reads back. Most tests
 * start from main(), which builds MainActivity for event 1001 and empties the queue of started
 * services, so that runStartedUpload can demand that the next started service is the screen's
 * UPLOAD_DATA and run it through standIn.sync. Fragments are reached with find, which searches the
 * whole fragment tree, and views are read after StandIn.idle or StandIn.laidOut. The controller
 * field keeps the MainActivity that main() built so closeTheScreens can tear it down after each
 * test.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.provider.FirebaseInitProvider;



import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.CompanyDetailsFragment;
import unnamed.DataSession;
import unnamed.DatabaseHelper;
import unnamed.DranomexSyncHandler;
import unnamed.ExhibitorFragment;
import unnamed.ExhibitorsFragment;
import unnamed.ExpositionMapFragment;
import unnamed.FindCompanyFragment;
import unnamed.ExpoProgramDetailsFragment;
import unnamed.MainMenuFragment;
import unnamed.RubricatorsBottomSheet;
import unnamed.SchemeObjectDetailsFragment;
import unnamed.ScoreFragment;
import unnamed.ScrollHost;

// What the sync brings from the stand-in and what it takes back: favourites, points, a meet's
// notes, a company's card and the floor plan.
@RunWith(RobolectricTestRunner.class)
public class SyncedContentTest {
    /**
     * As a JUnit rule, StandIn sets up before and tears down after each test; the fields below
     * read from it.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Field initializers run in textual order, so this line must stay below standIn or it would
     * read a null rule.
     */
    private final Application app = standIn.app;
    /**
     * Stays null in tests that never call main(); the After method checks for that.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void closeTheScreens() {
        // Closing the screens ends their background tasks, which would otherwise outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Runs the upload the screen asked the service for. */
    private void runStartedUpload() throws Exception {
        // Robolectric only records started services, so the test takes the intent off the queue
        // itself; a null here means the screen started nothing.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("UPLOAD_DATA", started.getStringExtra("COMMAND_NAME"));
        // The upload runs only now, so every assertion after a call to this method sees the server
        // after the upload.
        standIn.sync("UPLOAD_DATA");
    }

    private MainActivity main() {
        // Both initializer providers are set up before the activity is built, so their startup
        // work has run when MainActivity is created.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("exposition_id", 1001L)).setup();
        MainActivity activity = controller.get();
        StandIn.idle();
        // The empty loop pops every service started during startup; without it runStartedUpload
        // would meet those intents first and fail its UPLOAD_DATA check.
        while (shadowOf(app).getNextStartedService() != null) { }
        return activity;
    }

    /**
     * Depth-first search: each fragment is checked before its children, and the first match in
     * getFragments order wins. It returns null when nothing matches, and callers dereference the
     * result directly, so a missing screen shows up as a NullPointerException.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    @Test
    public void aProgrammeItemTickedAndUntickedReachesTheStandIn() throws Exception {
        MainActivity main = main();
        main.openExpoProgram(402);
        StandIn.idle();
        ExpoProgramDetailsFragment details = find(main.getSupportFragmentManager(), ExpoProgramDetailsFragment.class);
        // The item's label 21 by its name.
        assertEquals("\u2b24 AI\n", details.labelsTextView.getText().toString());

        // The first click ticks the item and the second unticks it, with an upload after each, so
        // both states reach the server in turn.
        details.favoriteCheckBox.performClick();
        runStartedUpload();
        // Reads the FAV_PROGR records back through DataSession from the given date onward; a
        // ticked item is a record with trash 0.
        assertTrue(DataSession.getInstance().fetchExpositionsData("1001", "FAV_PROGR", "2010-01-01").FAV_PROGR.RECORDITEMS.stream()
                .anyMatch(f -> f.program_id == 402 && f.trash == 0));

        details.favoriteCheckBox.performClick();
        runStartedUpload();
        // Unticking does not remove the record: the same program_id comes back with trash 1.
        assertTrue(DataSession.getInstance().fetchExpositionsData("1001", "FAV_PROGR", "2010-01-01").FAV_PROGR.RECORDITEMS.stream()
                .anyMatch(f -> f.program_id == 402 && f.trash == 1));
    }

    @Test
    public void myQuestionsJustAskedOrAcrossAQuestionsRefreshAreDeletedOnTheStandIn() throws Exception {
        MainActivity main = main();
        main.openExpoProgram(401);
        StandIn.idle();
        ExpoProgramDetailsFragment details = find(main.getSupportFragmentManager(), ExpoProgramDetailsFragment.class);
        // Question 1 and the speaker's reply to it.
        assertEquals(2, details.programQuestionsListView.getAdapter().getCount());

        // A question asked and uploaded is deleted from the rows shown before its upload.
        details.askAQuestionButton.performClick();
        // The ask dialog is whichever dialog opened last, so nothing else may open a dialog
        // between the click and this line.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        StandIn.find(ask.getWindow().getDecorView(), EditText.class).setText("How fast?");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        runStartedUpload();
        // findViewById returns the first delete button in the laid-out rows, here the one on the
        // question just asked.
        StandIn.laidOut(details.programQuestionsListView).findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.idle();
        runStartedUpload();
        // The test does not know the server id of the new question, so it matches on the text it
        // typed.
        assertTrue(standIn.records("PROGRAM_QUESTIONS").stream().noneMatch(q -> "How fast?".equals(q.get("questiontext"))));

        StandIn.laidOut(details.programQuestionsListView).findViewById(R.id.deleteButton).performClick();
        // The screen's 10 s refresh comes between Delete and OK.
        DranomexSyncHandler.syncProgramQuestions(standIn.db(), DataSession.getInstance(), 1001L);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.idle();
        runStartedUpload();

        // Question 1 is the visitor's own on item 401.
        assertTrue(standIn.records("PROGRAM_QUESTIONS").stream().noneMatch(q -> ((Number) q.get("id")).longValue() == 1));
    }

    @Test
    public void thePointsPageShowsTheSyncedPoints() throws Exception {
        MainActivity main = main();
        // Item 6 of the main menu opens ScoreFragment; the next lines work on the fragment it
        // shows.
        find(main.getSupportFragmentManager(), MainMenuFragment.class).showExpositionAdditionalItemDetails(6);
        StandIn.idle();
        ScoreFragment points = find(main.getSupportFragmentManager(), ScoreFragment.class);
        ((TabLayout) points.rootView.findViewById(R.id.tabLayout)).getTabAt(1).select();
        StandIn.idle();

        // The stand-in's points of the visitor at event 1001: 10 and 5.
        assertEquals("15", points.scoresTextView.getText().toString());
        // One row for each of the two points records, matching the 10 and 5 summed above.
        assertEquals(2, points.listView.getAdapter().getCount());
    }

    @Test
    public void theMeetCardListsTheServersNotesAndSendsANewOne() throws Exception {
        // MeetExtActivity takes the local row id, not the server's meet_id, so the test looks up
        // _id for meet 1701 in the app's own database first.
        SQLiteDatabase db = (SQLiteDatabase) DatabaseHelper.getInstance(app, AppSettings.getInstance(app).getDatabaseName()).database;
        Cursor meet = db.query("ManagerMeets", new String[]{"_id"}, "meet_id = 1701", null, null, null, null);
        // If meet 1701 was never stored, moveToFirst fails and getLong throws, which stops the
        // test at this point.
        meet.moveToFirst();
        MeetExtActivity card = Robolectric.buildActivity(MeetExtActivity.class,
                new Intent(app, MeetExtActivity.class).putExtra("INTERNAL_MEET_ID", meet.getLong(0))).setup().get();
        // Closed only after the id has gone into the intent, since getLong needs the cursor open.
        meet.close();
        StandIn.idle();
        assertTrue(StandIn.texts(StandIn.laidOut(card.meetFragment.recyclerView)).contains("Wants a quote for two arms"));

        ((EditText) card.findViewById(R.id.noteEditText)).setText("Call back on Monday");
        card.findViewById(R.id.addNoteButton).performClick();
        runStartedUpload();

        // Here the server's meet id 1701 is used, so the note is checked as the server holds it,
        // not as the screen shows it.
        assertTrue(DataSession.getInstance().fetchMeetExts(1701).RECORDITEMS.stream().anyMatch(n -> "Call back on Monday".equals(n.msg)));
    }

    @Test
    public void aChosenCategoryFiltersTheListAndTheCompanyCardShowsPersonsAndVacancies() throws Exception {
        MainActivity main = main();
        // Bottom navigation item 1 opens ExhibitorsFragment.
        main.bottomNav.setSelectedItemId(1);
        StandIn.idle();
        ExhibitorsFragment exhibitors = find(main.getSupportFragmentManager(), ExhibitorsFragment.class);
        View root = StandIn.laidOut(exhibitors.requireView());
        root.findViewById(R.id.addChip).performClick();
        AlertDialog categories = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the category at position 1 (id 1); the positive button below applies the choice.
        categories.getListView().performItemClick(null, 1, 1);
        categories.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();

        RecyclerView list = (RecyclerView) StandIn.laidOut(exhibitors.exhibitorsRecyclerView);
        // After the filter exactly one exhibitor row remains, and the next line opens it.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.idle();

        // The card is a dialog fragment in the exhibitors fragment's child manager, so the search
        // starts there and not at the activity.
        CompanyDetailsFragment company = find(exhibitors.getChildFragmentManager(), CompanyDetailsFragment.class);
        String card = StandIn.texts(company.getDialog().getWindow().getDecorView());
        assertTrue(card.contains("Globex Software"));
        assertTrue(card.contains("Brown Mary"));
        assertTrue(card.contains("Sales engineer"));
        // The phone opens the dialer on the company's number.
        company.phoneContainer.performClick();
        // Robolectric records the started dial intent instead of opening a dialer, so its data URI
        // can be compared.
        assertEquals("tel:+10000000003", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theFloorPlanPlacesTheStandsWithTheirRoutesATapOpensACompanyOrAnObjectAndARubricFiltersItsSearch() throws Exception {
        // openMap only starts MapActivity; Robolectric does not launch it, so the next line builds
        // it from the recorded intent.
        main().openMap(true, -1, -1);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StandIn.idle();
        WebView page = map.findViewById(R.id.webView);
        // LeadER is the name the page's JavaScript bridge is registered under; since Robolectric
        // runs no scripts, the test calls the bridge's methods itself.
        ScrollHost host = (ScrollHost) shadowOf(page).getJavascriptInterface("LeadER");
        // A length greater than the prefix alone means the floor plan image carries data.
        assertTrue(host.getImageBase64Data().length() > "data:image/svg+xml;base64,".length());
        // The page is loaded as Base64 data; flag 0 is Base64.DEFAULT, and the decoded markup must
        // hold stand 203's click handler.
        assertTrue(new String(Base64.decode(shadowOf(page).getLastLoadData().data, 0)).contains("linkClick(this,203,-1)"));
        assertTrue(host.getRoutes().contains("\"company_id\": 203"));

        // The two taps pass different arguments and open different sheets: company 203 here, the
        // First aid object below.
        host.linkClick("A-20", "203", "2");
        StandIn.idle();

        assertEquals(203L, find(map.getSupportFragmentManager(), CompanyDetailsFragment.class).companyId);
        host.linkClick("First aid", "0", "3");
        StandIn.idle();
        assertEquals("First aid", find(map.getSupportFragmentManager(), SchemeObjectDetailsFragment.class).schemeObject.title);

        // The company search: a rubric chosen and applied leaves its company (Robotics: Acme).
        find(map.getSupportFragmentManager(), ExpositionMapFragment.class).searchButton.performClick();
        StandIn.idle();
        FindCompanyFragment search = find(map.getSupportFragmentManager(), FindCompanyFragment.class);
        search.rubricatorsButton.performClick();
        StandIn.idle();
        RubricatorsBottomSheet rubrics = find(map.getSupportFragmentManager(), RubricatorsBottomSheet.class);
        StandIn.laidOut(rubrics.getDialog().getWindow().getDecorView()).findViewById(R.id.addChip).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 is Robotics, the only rubric with Acme, so applying it leaves one company.
        choices.getListView().performItemClick(null, 0, 0);
        choices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        rubrics.applyButton.performClick();
        assertEquals(1, search.companiesAdapter.getItemCount());
        // Another rubric instead: the chip row shows it, not the one before.
        search.rubricatorsButton.performClick();
        StandIn.idle();
        rubrics = find(map.getSupportFragmentManager(), RubricatorsBottomSheet.class);
        StandIn.laidOut(rubrics.getDialog().getWindow().getDecorView()).findViewById(R.id.addChip).performClick();
        choices = (AlertDialog) ShadowDialog.getLatestDialog();
        StandIn.laidOut(choices.getWindow().getDecorView());
        // The dialog remembers the earlier choice: clicking position 0 again unticks Robotics and
        // position 1 ticks Software, so only Software stays chosen.
        choices.getListView().performItemClick(null, 0, 0);
        choices.getListView().performItemClick(null, 1, 1);
        choices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        rubrics.applyButton.performClick();
        StandIn.laidOut(search.getDialog().getWindow().getDecorView());
        String chips = StandIn.texts(search.rubricatorsRecyclerView);
        // The chip text is the failure message, so a failed run shows which rubrics the row held.
        assertTrue(chips, chips.contains("Software") && !chips.contains("Robotics"));

        // The info button opens the sheet of the event's banners.
        find(map.getSupportFragmentManager(), ExpositionMapFragment.class).infoButton.performClick();
        StandIn.idle();
        // A non-null adapter means the banners sheet built its list.
        assertTrue(find(map.getSupportFragmentManager(), ExhibitorFragment.class).bannersRecyclerView.getAdapter() != null);
    }
}
