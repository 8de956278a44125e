package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DataSession;
import unnamed.MeetCardsListFragment;

// The main screen's meetings tab and its pull-to-refresh, and the promo code that the central
// button asks for.
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void theMeetingsListShowsTheMeetingsAndAPullFetchesNewOnes() throws Exception {
        MainActivity main = standIn.main();
        // BOTTOMMENU of event 1001 starts with CONTACTS: the meetings.
        main.bottomNav.setSelectedItemId(0);
        StandIn.idle();
        MeetCardsListFragment meetings = main.retainedFragment;
        StandIn.await(() -> meetings.meetCards.size() == 1);

        // Another member of the stand's staff meets a visitor meanwhile.
        DataSession.getInstance().addManagerMeet(1001L, 202L, "2", "4006381333931-1001");
        shadowOf(standIn.app).clearStartedServices();
        // What the list's refresh layout calls when the user pulls it down.
        meetings.onRefresh();
        Intent sync = shadowOf(standIn.app).getNextStartedService();
        assertEquals("SYNC_DATA_NO_TIMEOUT", sync.getStringExtra("COMMAND_NAME"));
        standIn.run(sync);

        StandIn.await(() -> meetings.meetCards.size() == 2);

        // A scanned badge of a visitor without an account opens her meet card, whose badge button
        // opens her, not the first visitor without an account (Petrov).
        main.readQrLauncher.launch(new Intent(main, ReadQRActivitySg.class));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("barcode", "4006381333962"));
        MeetExtActivity card = Robolectric.buildActivity(MeetExtActivity.class, standIn.nextStarted(MeetExtActivity.class)).setup().get();
        StandIn.laidOut(card.meetFragment.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.badgeButton).performClick();
        VisitorDetailsActivity badge = Robolectric.buildActivity(VisitorDetailsActivity.class, standIn.nextStarted(VisitorDetailsActivity.class)).setup().get();
        assertTrue(StandIn.texts(badge.getWindow().getDecorView()).contains("Maria Sidorova"));

        // A visitor typed in on the scanner's new meeting: her card opens, and a note typed on it
        // goes up with the time it was written.
        main.readQrLauncher.launch(new Intent(main, ReadQRActivitySg.class));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("create_new_meet", true));
        StandIn.idle();
        android.app.AlertDialog participant = (android.app.AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("add_participant_dialog")).getDialog();
        StandIn.find(participant.getWindow().getDecorView(), EditText.class).setText("Kuznetsova");
        participant.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle();
        card = Robolectric.buildActivity(MeetExtActivity.class, standIn.nextStarted(MeetExtActivity.class)).setup().get();
        card.meetFragment.noteEditText.setText("Call back");
        card.findViewById(R.id.addNoteButton).performClick();
        standIn.runStartedServices();
        Object sent = standIn.records("MEET_EXT").get(1).get("datecheck");
        assertTrue(String.valueOf(sent), String.valueOf(sent).startsWith("20"));
        // She reaches the stand-in as a visitor of the event.
        assertTrue(standIn.records("VISITORS").stream().anyMatch(v -> "Kuznetsova".equals(v.get("lastname"))));
    }

    @Test
    public void aPromoCodeReachesTheServer() throws Exception {
        MainActivity main = standIn.main();
        // An event of the visitor's own list: the stand-in serves next events only, whose button scans.
        main.expo.isNext = 0;
        main.fabButton.performClick();
        AlertDialog dialog = main.alertDialog;
        StandIn.find(dialog.getWindow().getDecorView(), EditText.class).setText("DEMO2026");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandIn.await(() -> Long.valueOf(1L).equals(standIn.records("PROMOCODES").get(0).get("used")));
    }
}
