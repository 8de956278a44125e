package unnamed;

/**
 * Host of MeetCardsListFragment: opens the meet card the user picked.
 */
public interface OnItemActionListener {
    void onItemAction(int type, ConfigRecord record);
}
