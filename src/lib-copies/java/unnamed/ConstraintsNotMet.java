/*
 * Immutable value that carries an integer reason code. Two instances are equal exactly when their
 * codes match, and the code itself serves as the hash.
 */
package unnamed;

public final class ConstraintsNotMet extends ConstraintState {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintsNotMet)) {
            return false;
        }
        return this.reason == ((ConstraintsNotMet) obj).reason;
    }

    @Override
    public final int hashCode() {
        return this.reason;
    }

    @Override
    public final String toString() {
        // Prints as ConstraintsNotMet(reason=3) for a reason of 3.
        StringBuilder sb2 = new StringBuilder("ConstraintsNotMet(reason=");
        return sb2.append(this.reason).append(')').toString();
    }
}
