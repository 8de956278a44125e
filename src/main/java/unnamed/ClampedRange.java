/*
 * IndexRange that also keeps its owner and a mutable index starting at 0.
 */
package unnamed;

public final class ClampedRange extends IndexRange {
    public final RangeOwner owner;
    public int index;

    public ClampedRange(int min, int max, RangeOwner owner) {
        super(min, max);
        this.owner = owner;
    }
}
