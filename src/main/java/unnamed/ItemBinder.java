package unnamed;

/**
 * The extra controls of a programme list: a row's document opened, and the list shown busy.
 */
public interface ItemBinder {
    void onItemToggled(int position);

    void setVisibleState(boolean state);
}
