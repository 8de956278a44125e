package unnamed;

/**
 * The host of the registrations list: told when the list fragment is attached.
 */
public interface OnFragmentAttachedListener {
    void onFragmentAttached(MeetCardsListFragment fragment);
}
