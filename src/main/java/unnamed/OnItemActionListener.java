package unnamed;

/**
 * The host of the registrations list: told which registration the user opened.
 */
public interface OnItemActionListener {
    void onItemAction(int type, ConfigRecord record);
}
