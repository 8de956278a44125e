package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.EventViewHolder;
import unnamed.ExpoProgramItemsFragment;
import unnamed.ExpoTourDialogFragment;
import unnamed.ProgramItem;

// The guest tours of the running event (programme type 1): "Register for this tour? -> Yes" on a
// tour's row books a place on the server, and the tour's dialog then offers to cancel it.
@RunWith(RobolectricTestRunner.class)
public class ToursTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void bookingATourFromItsRowReachesTheServerAndTheDialogShowsIt() throws Exception {
        MainActivity main = standIn.main();
        main.openProgramTab(1);
        StandIn.idle();
        ExpoProgramItemsFragment tours = null;
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown instanceof ExpoProgramItemsFragment) tours = (ExpoProgramItemsFragment) shown;
        }
        StandIn.laidOut(tours.recyclerView);
        // The stand-in's tour 405 has 12 places, 3 taken, none by this user.
        int position = 0;
        while (!(tours.adapter.items.get(position) instanceof ProgramItem) || ((ProgramItem) tours.adapter.items.get(position)).id != 405) position++;
        Map<String, Object> places = null;
        for (Map<String, Object> tour : standIn.records("PLACES")) {
            if (Long.valueOf(405).equals(tour.get("id"))) places = tour;
        }

        ((EventViewHolder) tours.recyclerView.findViewHolderForAdapterPosition(position)).checkBox.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, Object> booked = places;
        StandIn.await(() -> Long.valueOf(1).equals(booked.get("user_confirm")));

        assertEquals(4L, places.get("places_confirm"));
        // The booked row is drawn again; the dialog opens from it.
        StandIn.laidOut(tours.recyclerView).findViewHolderForAdapterPosition(position).itemView.performClick();
        StandIn.idle();
        ExpoTourDialogFragment dialog = (ExpoTourDialogFragment) main.getSupportFragmentManager().findFragmentByTag("ExpoTourDialog");
        StandIn.await(() -> dialog.cancelButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.confirmButton.getVisibility());

        // Another programme over the tours, then Back: the tours show again.
        dialog.dismiss();
        main.openProgramTab(2);
        StandIn.idle();
        main.getSupportFragmentManager().popBackStackImmediate();
        StandIn.idle();
        assertTrue(tours.isVisible());
    }
}
