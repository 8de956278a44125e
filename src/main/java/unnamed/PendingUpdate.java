package unnamed;

/**
 * A change waiting to be applied.
 */
public interface PendingUpdate {
    void apply();
}
