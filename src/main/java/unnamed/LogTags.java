package unnamed;

/**
 * The printer SDK's log level.
 */
public final class LogTags {
    public static int level;

    private LogTags() {
    }
}
