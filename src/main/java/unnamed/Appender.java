package unnamed;

/**
 * The log tags of the event transport.
 */
public final class Appender {
    private Appender() {
    }

    /** The transport's tag for a part of it. */
    public static String loggingTag(String tag) {
        return "TRuntime." + tag;
    }
}
