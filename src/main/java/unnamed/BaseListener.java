package unnamed;

/**
 * Common base of the listeners that take results.
 */
public interface BaseListener {
}
