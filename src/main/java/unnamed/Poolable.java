package unnamed;

/**
 * A key that goes back to its pool when the map no longer needs it.
 */
public interface Poolable {
    void offer();
}
