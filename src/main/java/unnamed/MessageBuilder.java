package unnamed;

/**
 * Builds log and error messages of a text and a number.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    /** The text followed by the number. */
    public static String append(String text, int number) {
        return text + number;
    }

    /** The number between a prefix and a suffix. */
    public static String wrap(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
