package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranomex.leader.eventreg.ExpositionsActivity;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reacts to a tab chosen on a screen; kind picks the screen: 0 scores, 1 programme halls,
 * 2 map schemes, 3 exposition list, 4 favourites, 5 matchmaking dates, 6 speakers, 7 programme
 * dates.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object target;
    public final SimpleDateFormat dateFormat;

    public TabSelectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.dateFormat = null;
    }

    /** Programme dates: tab tags are days, keyed by dateFormat like the hall tabs. */
    public TabSelectListener(ExpoProgramItemsFragment target, SimpleDateFormat dateFormat) {
        this.kind = 7;
        this.target = target;
        this.dateFormat = dateFormat;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.kind) {
            case 0:
                ((ScoreFragment) this.target).loadWebContent();
                return;
            case 1: {
                ExpoProgramItemsFragment fragment = (ExpoProgramItemsFragment) this.target;
                scrollToFirst(fragment, fragment.selectedDateKey, (String) tab.getTag());
                return;
            }
            case 2:
                ((ExpositionMapFragment) this.target).showMapTab((ExpoImage) tab.getTag());
                return;
            case 3:
                ((ExpositionsActivity) this.target).reloadExpositions();
                return;
            case 4: {
                FavoritesFragment fragment = (FavoritesFragment) this.target;
                switch (tab.getPosition()) {
                    case 0:
                        fragment.recyclerView.setAdapter(fragment.programAdapter);
                        break;
                    case 1:
                        fragment.recyclerView.setAdapter(fragment.exhibitorAdapter);
                        break;
                    default:
                        fragment.recyclerView.setAdapter(fragment.itemsAdapter);
                }
                fragment.updateEmptyState();
                return;
            }
            case 5: {
                // The grid shows the chosen date, as LoadAppointmentsTask refreshes it; the tabs
                // stay. While updateContent adds the first tabs there is no grid yet: it is built
                // for selectedDate after them.
                MatchmakingFragment fragment = (MatchmakingFragment) this.target;
                fragment.selectedDate = (Date) tab.getTag();
                TimeSlotAdapter grid = fragment.adapter;
                if (grid != null) {
                    grid.date = fragment.selectedDate;
                    grid.bookings = (HashMap) fragment.bookingsByDate.get(fragment.selectedDate);
                    grid.blockedSlots = (HashMap) fragment.meetingsByDate.get(fragment.selectedDate);
                    grid.buildTimeSlots();
                }
                return;
            }
            case 6: {
                // The list shows the chosen category's speakers; the tabs stay (loadSpeakers
                // rebuilds them and selects the first, so the list follows once it is done).
                SpeakersFragment fragment = (SpeakersFragment) this.target;
                fragment.selectedTabId = (Integer) tab.getTag();
                fragment.recyclerView.post(() -> {
                    fragment.adapter = new SpeakerAdapter(fragment.context, fragment.dbAccess.querySpeakers(fragment.eventData.expoId, fragment.searchText, 0, fragment.selectedTabId), new ConsensusValue(5, fragment));
                    fragment.recyclerView.setAdapter(fragment.adapter);
                });
                return;
            }
            default: {
                ExpoProgramItemsFragment fragment = (ExpoProgramItemsFragment) this.target;
                fragment.selectedDateKey = this.dateFormat.format((Date) tab.getTag());
                fragment.populateHallTabs(false);
                scrollToFirst(fragment, fragment.selectedDateKey, null);
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    /** The scores page selects its first tab on opening, which its layout has selected already. */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        if (this.kind == 0) {
            onTabSelected(tab);
        }
    }

    /** Scrolls the programme to its first item on that day and, when hall is given, in that hall. */
    private void scrollToFirst(ExpoProgramItemsFragment fragment, String dateKey, String hall) {
        if (fragment.adapter == null) {
            return;
        }
        SimpleDateFormat format = this.dateFormat;
        if (format == null) {
            // The same day key as the programme's date tabs.
            format = new SimpleDateFormat("d MMMM", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
        }
        AppSettings2 settings = AppSettings2.getInstance(fragment.context);
        for (int i = 0; i < fragment.adapter.items.size(); i++) {
            Object entry = fragment.adapter.items.get(i);
            if (entry instanceof ProgramItem) {
                ProgramItem item = (ProgramItem) entry;
                if (format.format(item.getStartDate()).equals(dateKey)
                        && (hall == null || hall.equals(settings.pickLocalizedText(item.hallName, item.hallEnName, item.hallLang3Name)))) {
                    ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }
}
