package unnamed;

/**
 * An animation waiting to be played, of the given kind.
 */
public final class PendingAnimation {
    public final int kind;

    public PendingAnimation(int kind) {
        this.kind = kind;
    }
}
