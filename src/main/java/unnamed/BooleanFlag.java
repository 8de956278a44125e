package unnamed;

/**
 * The lock the configuration flags are read under.
 */
public final class BooleanFlag {
    public static final Object lock = new Object();

    private BooleanFlag() {
    }
}
