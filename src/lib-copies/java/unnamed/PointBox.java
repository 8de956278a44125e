package unnamed;

/**
 * Holds a view holder target together with the four integer edges of a box, with no logic of its
 * own.
 */
public final class PointBox {
    public ViewHolderBase target;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
