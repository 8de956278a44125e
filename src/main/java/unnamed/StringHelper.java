package unnamed;

/**
 * String building shortcuts.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** Appends both values to the builder and returns its text. */
    public static String appendToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
