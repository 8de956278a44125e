package unnamed;

/**
 * A constraint holds work back, for the reason given.
 */
public final class ConstraintReason extends ConstraintState {
    public final int reason;

    public ConstraintReason(int reason) {
        this.reason = reason;
    }
}
