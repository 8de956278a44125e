package unnamed;

/**
 * A programme item shown on a screen, with what the screen does when its favourite mark changes.
 */
public interface ProgramItemHolder extends FavoriteListener {
    /** The item, or null when the screen no longer holds a programme item there. */
    ProgramItem getItem();

    /** The id of the account or event the favourite mark belongs to. */
    long getItemId();

    /** Shows the item's new state on the screen. */
    void refresh();
}
