/*
 * Exercises the main screen of event 1001 against data synced from the server of the StandIn rule,
 * one user task per test: onboarding slides, label filtering of the programme, speakers with
 * search, favourites, the self-registration form and its photo, and matchmaking bookings. Each
 * test starts from the MainActivity that the @Before step takes from the rule, then drives clicks
 * and waits with idle, which lets both the main looper and background threads make progress
 * between steps. Fragments are found by class through shown, and results are read from adapters,
 * laid-out views, preferences or the data session.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;


import com.dranomex.leader.eventreg.communicator.RawAppointments;

import com.canhub.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings2;
import unnamed.AppointmentDialog;
import unnamed.ChipGroupItem;
import unnamed.DataSession;
import unnamed.EventViewHolder;
import unnamed.ExpoProgramItemsFragment;
import unnamed.FavoritesFragment;
import unnamed.InstructionFragment;
import unnamed.LabelsDialogFragment;
import unnamed.MatchmakingFragment;
import unnamed.ProgramItem;
import unnamed.ProgramsScreen;
import unnamed.RegistrationFragment;
import unnamed.Speaker;
import unnamed.SpeakersFragment;

// Jobs of the running event's main screen over the data the sync took from the stand-in.
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Field initialisers run in textual order, so standIn is already built when its app is read
     * here; moving this field above the rule would read a null reference.
     */
    private final Application app = standIn.app;
    private MainActivity main;

    /**
     * Runs inside the rule's statement, so whatever the rule prepares is in place; each test then
     * begins on an open main screen whose posted work has been let run.
     */
    @Before
    public void openTheEvent() {
        main = standIn.main();
        idle();
    }

    @After
    public void forgetTheSettings() {
        // The settings singleton keeps the chosen labels; the next test starts without them.
        AppSettings2.instance = null;
    }

    @Test
    public void onboardingShowsEverySlideBeforeClosing() {
        InstructionFragment slides = (InstructionFragment) main.getSupportFragmentManager().findFragmentByTag("instructionDialogFragment");
        assertEquals(2, slides.pager.getAdapter().getItemCount());

        // On the first of two slides, Next moves the pager to index 1 and leaves the dialog open.
        slides.nextButton.performClick();
        idle();
        assertEquals(1, slides.pager.getCurrentItem());
        assertTrue(slides.getDialog().isShowing());

        // On the last slide, Next removes the dialog fragment and stores first_run; the read
        // passes true as its default, so the check fails unless false was written.
        slides.nextButton.performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("instructionDialogFragment"));
        assertFalse(AppSettings2.getInstance(app).prefs.getBoolean("first_run", true));
    }

    /**
     * The programme starts with two items; choosing the label at list position 1 leaves one, and
     * adding position 2 brings the count back to two.
     */
    @Test
    public void labelFilterKeepsTheItemsOfTheChosenLabel() {
        main.openPrograms();
        idle();
        ExpoProgramItemsFragment programme = shown(main.getSupportFragmentManager(), ExpoProgramItemsFragment.class);
        assertEquals(2, programme.adapter.items.size());
        // The floating action button opens the labels dialog on the programme's parent fragment
        // manager, which is where it is looked up.
        main.findViewById(R.id.floatingActionButton).performClick();
        idle();
        LabelsDialogFragment labels = shown(programme.getParentFragmentManager(), LabelsDialogFragment.class);
        // The group Topics, then its labels AI (21) and Planning (22).
        assertEquals("Topics", ((ChipGroupItem) labels.labelsListView.getItemAtPosition(0)).title);
        // Row 0 is the group header and is not enabled, so the label rows start at position 1.
        assertFalse(labels.labelsListView.getAdapter().isEnabled(0));

        // Clicking position 1 chooses AI, and Apply refilters the programme adapter once idle has
        // run.
        labels.labelsListView.performItemClick(null, 1, labels.labelsListView.getItemIdAtPosition(1));
        labels.applyButton.performClick();
        idle();

        assertEquals(1, programme.adapter.items.size());
        // The row names the labels of item 406 (ids 21 and 22).
        assertEquals("AI, Planning", ((EventViewHolder) StandIn.laidOut(programme.recyclerView).findViewHolderForAdapterPosition(0)).labelsTextView.getText().toString());

        // With Planning chosen too, 406 (of both labels) is listed once, beside 407.
        main.findViewById(R.id.floatingActionButton).performClick();
        idle();
        labels = shown(programme.getParentFragmentManager(), LabelsDialogFragment.class);
        // Position 2 is the second label row under the header; the earlier choice stays, so both
        // labels now filter the list.
        labels.labelsListView.performItemClick(null, 2, labels.labelsListView.getItemIdAtPosition(2));
        labels.applyButton.performClick();
        idle();
        assertEquals(2, programme.adapter.items.size());
    }

    /**
     * The speakers page opens with two category tabs; the second lists Bob Lee first, the search
     * keeps him first, and his card lists his programme items.
     */
    @Test
    public void speakersTabShowsItsCategoryAndTheCardItsProgramme() {
        main.openVisitorList(0);
        idle();
        SpeakersFragment speakers = shown(main.getSupportFragmentManager(), SpeakersFragment.class);
        assertEquals(2, speakers.tabLayout.getTabCount());

        // Selecting tab 1 directly on the TabLayout switches the category; idle lets the adapter
        // reload before its first item is read.
        speakers.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(1, speakers.tabLayout.getSelectedTabPosition());
        assertEquals("Bob Lee", ((Speaker) speakers.adapter.items.get(0)).name);
        // The search finds a speaker by the text of the description.
        main.searchView.setQuery("architect", false);
        idle();
        assertEquals("Bob Lee", ((Speaker) speakers.adapter.items.get(0)).name);

        // The card is opened by the id read from the adapter row, so it is the same speaker the
        // search found.
        main.openSpeaker(((Speaker) speakers.adapter.items.get(0)).id);
        idle();
        ProgramsScreen card = shown(main.getSupportFragmentManager(), ProgramsScreen.class);
        // Bob Lee speaks in items 402 and 407.
        assertEquals(2, card.listAdapter.items.size());
        // The up arrow, the way back to the list, stays after the card is resumed.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    /**
     * Bottom menu item ids are positions, so 3 selects the favourites tab, whose first tab lists
     * programme item 401 first.
     */
    @Test
    public void favouritesOpenOnTheFavouriteProgramme() {
        main.bottomNav.setSelectedItemId(3);
        idle();
        FavoritesFragment favourites = shown(main.getSupportFragmentManager(), FavoritesFragment.class);
        assertEquals(0, favourites.tabLayout.getSelectedTabPosition());
        assertEquals(401L, ((ProgramItem) favourites.programAdapter.items.get(0)).id);

        // Opened again after a company is ticked on its card, it lists that company too.
        main.bottomNav.setSelectedItemId(1);
        idle();
        // The company card is built as its own activity for company 203 and event 1001; clicking
        // its check box marks the company favourite while main sits on tab 1.
        Robolectric.buildActivity(CompanyDetailsActivity.class, new Intent(app, CompanyDetailsActivity.class)
                .putExtra("company_id", 203L).putExtra("exposition_id", 1001L)).setup().get().checkBox.performClick();
        // Selecting 3 after 1 is a change of tab; the favourites fragment held from before is then
        // checked for two exhibitors.
        main.bottomNav.setSelectedItemId(3);
        idle();
        assertEquals(2, favourites.exhibitorAdapter.getItemCount());
    }

    /**
     * The form is opened with no argument, and its fields are read from the adapter and from the
     * laid-out rows.
     */
    @Test
    public void selfRegistrationFormListsItsFieldsInOrder() {
        main.openRegistration(null);
        idle();
        RegistrationFragment form = shown(main.getSupportFragmentManager(), RegistrationFragment.class);
        // The fixed fields first (category -12 ... second name -7), then the event's own.
        assertEquals("visitor_status_id", form.adapter.items.get(0).name);
        // Orderings only need to be non-decreasing: equal neighbours pass, so fields sharing an
        // ordering may appear in either order.
        for (int i = 1; i < form.adapter.items.size(); i++) {
            assertTrue(form.adapter.items.get(i - 1).ordering <= form.adapter.items.get(i).ordering);
        }
        // A text box (E-mail) shows where to type; Register stays clear of the centre button.
        StandIn.laidOut(main.getWindow().getDecorView());
        // The view holder at position 1 exists only because the whole window was laid out just
        // before.
        assertNotNull(form.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.editText).getBackground());
        // getGlobalVisibleRect fills each rectangle with the view's on-screen bounds;
        // Rect.intersects uses strict comparisons, so a button that only touches the centre
        // button's edge still passes.
        Rect register = new Rect(), centre = new Rect();
        main.findViewById(R.id.registrationButton).getGlobalVisibleRect(register);
        main.findViewById(R.id.fabImageButton).getGlobalVisibleRect(centre);
        assertFalse(Rect.intersects(register, centre));
    }

    /**
     * A picture picked from the gallery goes through the cropper and ends up in the form's
     * settings.
     */
    @Test
    public void aPictureFromTheGalleryIsCroppedAndUploadedAsTheSelfRegistrationPhoto() throws Exception {
        SelfRegistrationActivity form = Robolectric.buildActivity(SelfRegistrationActivity.class,
                new Intent(app, SelfRegistrationActivity.class).putExtra("expoId", 1001L)).setup().get();
        // An 8 by 8 ARGB PNG written to the cache serves as the picked picture; the quality of 100
        // does not affect PNG, which is lossless.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // onActivityResult is called directly with request code 2049 and the file's URI, as the
        // gallery's answer; the form responds by starting the cropper for a result.
        form.onActivityResult(2049, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The cropper gets the picture and hands back its cut, which goes to the server.
        Intent cropper = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(cropper, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(null, Uri.fromFile(picked), null, new float[0], null, 0, null, 1)));
        // An empty task is submitted to the form's background executor and waited on for up to 30
        // seconds; get throws a TimeoutException past that, which fails the test.
        form.backgroundExecutor.submit(() -> { }).get(30, TimeUnit.SECONDS);
        assertEquals("", form.settings.password);
        assertFalse(form.settings.file.isEmpty());
    }

    /**
     * Booking the first slot in the grid stores an appointment for user 501, and the grid is still
     * drawn after a page is opened over it and closed.
     */
    @Test
    public void matchmakingBooksAFreeSlotOnTheServer() throws Exception {
        // The staff member's grid, as the company contact's matchmaking button opens it.
        main.openMeetList(501L, 601L, "John Smith", false);
        idle();
        MatchmakingFragment grid = shown(main.getSupportFragmentManager(), MatchmakingFragment.class);
        assertEquals(2, grid.dateTabLayout.getTabCount());
        assertEquals("10:00", grid.adapter.timeSlots.get(0).label);
        View list = grid.recyclerView;
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at 1080 by 1920 before any holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The slots fill the rows of a vertical grid: the day's last is on the screen too.
        assertTrue(grid.recyclerView.findViewHolderForAdapterPosition(grid.adapter.getItemCount() - 1) != null);

        // Clicking the 10:00 slot shows the booking dialog in the grid's child fragment manager,
        // not in the activity's.
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        AppointmentDialog booking = shown(grid.getChildFragmentManager(), AppointmentDialog.class);
        booking.createButton.performClick();
        idle();

        boolean booked = false;
        // The check reads the data session's appointments for 1001 and 601 and accepts any record
        // matching user 501, the day and a start time written with seconds, so the 10:00 slot is
        // looked for as 10:00:00.
        for (RawAppointments.AppointmentRecordItem record : DataSession.getInstance().getAppointments(1001L, 601L).RECORDITEMS) {
            booked |= record.user == 501L && "2026-06-01".equals(record.appointmentDate) && "10:00:00".equals(record.sTime);
        }
        assertTrue(booked);
        // Another page over the grid, then back: the grid is drawn again.
        main.openVisitors(0L);
        idle();
        // popBackStackImmediate removes the visitors page at once, then idle lets the grid redraw
        // before its tabs are counted again.
        main.getSupportFragmentManager().popBackStackImmediate();
        idle();
        assertEquals(2, grid.dateTabLayout.getTabCount());
    }

    /**
     * Advances the main looper 100 ms at a time, thirty times, sleeping 50 ms of real time between
     * steps: 3 seconds of looper time and about 1.5 seconds of wall time, so results posted back
     * from background threads are picked up. An interrupt is rethrown unchecked and fails the
     * test.
     */
    private void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns the first fragment of the given class among those the manager itself holds, or null
     * if none; fragments held by those fragments are not searched, so a dialog shown by a fragment
     * needs that fragment's manager.
     */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }
}
