package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChipSearchViewHolder;
import unnamed.VisitorDetailsFragment;
import unnamed.VisitorsFragment;

// The event's visitors: a name typed in the search row finds the visitor, whose card marks the
// visit, and the upload hands the mark to the server.
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void searchFindsAVisitorWhoseCardMarksTheVisit() throws Exception {
        MainActivity main = standIn.main();
        // As the VISITORS entry of the event menu opens it.
        main.openVisitors(0L);
        StandIn.idle();
        VisitorsFragment visitors = (VisitorsFragment) main.getSupportFragmentManager().findFragmentByTag(VisitorsFragment.class.getName());
        ChipSearchViewHolder search = (ChipSearchViewHolder) StandIn.laidOut(visitors.filtersRecyclerView).findViewHolderForAdapterPosition(0);
        // With nothing typed, the keyboard's action key says what is missing.
        search.searchEditText.onEditorAction(search.searchEditText.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("Enter text to search for", ((TextView) visitors.visitorsLoader.findViewById(android.R.id.message)).getText().toString());
        search.searchEditText.setText("petrov");
        // The keyboard's action key.
        search.searchEditText.onEditorAction(search.searchEditText.getImeOptions() & EditorInfo.IME_MASK_ACTION);

        RecyclerView list = StandIn.laidOut(visitors.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(StandIn.texts(list).contains("Acme Robotics"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.idle();

        VisitorDetailsFragment card = (VisitorDetailsFragment) main.getSupportFragmentManager().findFragmentByTag(VisitorDetailsFragment.class.getName());
        // The event's question "speclabel3", with no answer stored, shows the visitor's third label.
        assertTrue(StandIn.texts(card.rootView).contains("VIP"));
        card.rootView.findViewById(R.id.visitStatusButton).performClick();
        standIn.runStartedServices();

        assertEquals(main.getString(R.string.sg_visitor_status_visited), ((TextView) card.rootView.findViewById(R.id.visitTextView)).getText().toString());
        // Visitor 902 (Petrov) is marked visited now, with the flag that the app reads back.
        assertEquals("1", standIn.records("VISITORS").get(1).get("visited"));
    }
}
