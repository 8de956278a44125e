package unnamed;

/**
 * Shared marker values.
 */
public final class Constants {
    /** Stands for "no value" where null is not wanted. */
    public static final Object EMPTY = new Object();

    private Constants() {
    }
}
