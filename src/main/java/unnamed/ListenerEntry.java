package unnamed;

/**
 * A registered fragment lifecycle callback, and whether it also hears of child fragments.
 */
public final class ListenerEntry {
    public final TaggedHolder callback;
    public final boolean recursive;

    public ListenerEntry(TaggedHolder callback, boolean recursive) {
        this.callback = callback;
        this.recursive = recursive;
    }
}
