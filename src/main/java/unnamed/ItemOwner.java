package unnamed;

/**
 * A future whose value, listeners and waiters are swapped in atomically.
 */
public abstract class ItemOwner {
}
