package unnamed;

/**
 * Opens a tapped registration through the list's host.
 */
public final class MeetListener {
    public final MeetCardsListFragment fragment;

    public MeetListener(MeetCardsListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onMeetClick(ConfigRecord meet, int position) {
        this.fragment.itemActionListener.onItemAction(0, meet);
    }
}
