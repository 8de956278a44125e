package unnamed;

/**
 * A constraint on a tracked value: whether a value holds it back, and the reason code it reports.
 */
public interface Source {
    boolean accepts(Object value);

    int count();
}
