package unnamed;

/**
 * Refreshes its target when run.
 */
public final class ListRefresher {
    public final Target target;

    public ListRefresher(Target target) {
        this.target = target;
    }

    /** What a ListRefresher refreshes. */
    public interface Target {
        void refresh();
    }
}
