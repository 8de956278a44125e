package unnamed;

/**
 * Whether a constraint holds work back.
 */
public abstract class ConstraintState {
}
