package unnamed;

/**
 * Host of MeetCardsListFragment, told of the fragment once it is attached.
 */
public interface OnFragmentAttachedListener {
    void onFragmentAttached(MeetCardsListFragment fragment);
}
