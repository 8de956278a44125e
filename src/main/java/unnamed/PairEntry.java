package unnamed;

/**
 * A listener of a future, in its list of listeners.
 */
public abstract class PairEntry {
}
