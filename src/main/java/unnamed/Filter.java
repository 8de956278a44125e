package unnamed;

/**
 * What a controller is asked to match against.
 */
public interface Filter {
}
