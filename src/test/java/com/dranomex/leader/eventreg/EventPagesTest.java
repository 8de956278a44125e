/*
 * Opens pages of event 1001 over the synced data and checks what each shows. Main-screen pages go
 * through the open helper, which stores the event id in the page's arguments before MainActivity
 * shows it and then lets the main looper run. Separate activities are built either from their own
 * intents or from the intent the previous screen started, taken from the StandIn rule by
 * nextStarted.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BundleUtils;
import unnamed.ExpositionInfoFragment;
import unnamed.GalleryFragment;
import unnamed.OrgContactsFragment;

// The event's pages over the data the sync stored: its info and the organiser's contacts, the
// photo gallery, a broadcast, a vacancy's card, and the items with their details. The main
// screen's pages are shown in it through MainActivity.openFragment, as it shows its other pages.
@RunWith(RobolectricTestRunner.class)
public class EventPagesTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * The event id goes into the page's arguments under expositionId before the page is shown, so
     * it is in place when the page reads it; idle then lets the page load before it is returned.
     */
    private <T extends Fragment> T open(MainActivity main, T page) {
        page.setArguments(BundleUtils.withLong(1001L, "expositionId"));
        main.openFragment(page);
        StandIn.idle();
        return page;
    }

    @Test
    public void eventInfoShowsWhenWhereAndWhoOrganisesIt() {
        ExpositionInfoFragment info = open(standIn.main(), new ExpositionInfoFragment());

        assertEquals("Springfield, 1 Fair Street, Hall A", info.locationText.getText().toString());
        assertEquals("A running demo exhibition.", info.descriptionText.getText().toString());
        assertTrue(info.organizerText.getText().toString().contains("Fair Organiser"));
        assertEquals("info@example.org", info.contactsText.getText().toString());
    }

    @Test
    public void organiserContactsPageShowsTheContacts() {
        OrgContactsFragment contacts = open(standIn.main(), new OrgContactsFragment());

        // The web view was given its page as Base64 data, so the last loaded data is decoded as
        // UTF-8 before it is compared.
        String page = shadowOf(contacts.webView).getLastLoadData().data;
        assertEquals("Call +10000000000", new String(Base64.decode(page, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    public void aGalleryPhotoOpensInTheImageViewer() {
        GalleryFragment gallery = open(standIn.main(), new GalleryFragment());
        // The event's menu has no gallery link, so there is no Show all.
        assertEquals(View.GONE, gallery.rootView.findViewById(R.id.showAllImagesButton).getVisibility());
        RecyclerView grid = StandIn.laidOut(gallery.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Clicking the second photo, at position 1, starts the viewer; the viewer is built from
        // that very intent, so it opens on index 1 of the two photos.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        ImageUrlActivity viewer = Robolectric.buildActivity(ImageUrlActivity.class, standIn.nextStarted(ImageUrlActivity.class)).setup().get();
        assertEquals(2, viewer.viewPager.getAdapter().getItemCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.backButton).getVisibility());
    }

    @Test
    public void aBroadcastLoadsItsStream() {
        StreamingActivity streaming = Robolectric.buildActivity(StreamingActivity.class,
                new Intent(standIn.app, StreamingActivity.class).putExtra("broadcastId", 1401L)).setup().get();

        // Broadcast 1401 sets the title and the URL the web view loads.
        assertEquals("Main stage", streaming.getSupportActionBar().getTitle().toString());
        assertEquals("https://video.example/main", shadowOf(streaming.webView).getLastLoadedUrl());
    }

    @Test
    public void aVacancysCardLeadsToItsCompany() {
        VacancyDetailsActivity vacancy = Robolectric.buildActivity(VacancyDetailsActivity.class, new Intent(standIn.app, VacancyDetailsActivity.class)
                .putExtra("exposition_id", 1001L).putExtra("expo_program_item_id", 402L)).setup().get();
        StandIn.idle();
        View name = vacancy.findViewById(R.id.nameTextView);
        assertEquals("Planning with software", ((TextView) name).getText().toString());
        // Clicking the vacancy's name starts the company card; the started intent must carry
        // company 203, with 0 read if the extra is absent.
        name.performClick();

        assertEquals(203L, standIn.nextStarted(CompanyDetailsActivity.class).getLongExtra("company_id", 0L));
    }

    @Test
    public void theItemsListOpensAnItemsDetails() {
        ItemsActivity items = Robolectric.buildActivity(ItemsActivity.class,
                new Intent(standIn.app, ItemsActivity.class).putExtra("expoId", 1001L)).setup().get();
        RecyclerView list = StandIn.laidOut(items.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row order is not assumed: if the first row's texts lack the arm's name, it is taken to
        // be the second of the two rows.
        int arm = StandIn.texts(list.getChildAt(0)).contains("Robot arm R2") ? 0 : 1;
        list.findViewHolderForAdapterPosition(arm).itemView.performClick();

        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, standIn.nextStarted(ItemDetailsActivity.class)).setup().get();
        assertEquals("Robot arm R2", details.itemNameView.getText().toString());
        assertEquals("Data sheet", details.attaches.get(0).title);

        // An item without a full text in any language opens with an empty description.
        standIn.db().execSQL("UPDATE Items SET fulltext = NULL, fulltext_en = NULL, fulltext_lang3 = NULL WHERE _id = 1102");
        // The details are built afresh for item 1102 after the update, so they read the nulled
        // text columns.
        details = Robolectric.buildActivity(ItemDetailsActivity.class,
                new Intent(standIn.app, ItemDetailsActivity.class).putExtra("itemId", 1102L)).setup().get();
        assertEquals("Planner 5", details.itemNameView.getText().toString());
        assertEquals("", details.itemDescriptionView.getText().toString());
    }
}
