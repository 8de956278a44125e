package unnamed;

/**
 * Told of an engine job's results.
 */
public interface DependencyFactory {
}
