package unnamed;

/**
 * Told when the chosen filter chips of a chip group list change or the user is done choosing.
 */
public interface GroupListener {
    void onChanged();

    void onComplete();
}
