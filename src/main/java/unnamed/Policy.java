package unnamed;

/**
 * The rules a controller works under.
 */
public interface Policy {
}
