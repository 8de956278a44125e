package unnamed;

/**
 * A running change of a fragment's state, which can be cancelled.
 */
public abstract class FragmentOperation {
    public abstract void cancel();
}
