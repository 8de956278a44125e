package unnamed;

/**
 * State shared by every instance of its owner.
 */
public final class SharedState {
}
