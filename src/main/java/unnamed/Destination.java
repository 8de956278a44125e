package unnamed;

/**
 * Receives the state of a constraint.
 */
public interface Destination {
    void apply(ConstraintState state);
}
