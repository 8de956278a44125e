package unnamed;

/**
 * No constraint holds work back.
 */
public final class ConstraintStates extends ConstraintState {
    public static final ConstraintStates NONE = new ConstraintStates();

    private ConstraintStates() {
    }
}
