package unnamed;

/**
 * The token a started piece of background work is stopped with.
 */
public final class WorkToken {
    public final WorkGenerationalId id;

    public WorkToken(WorkGenerationalId id) {
        this.id = id;
    }
}
