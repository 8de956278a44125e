package unnamed;

/**
 * The process-wide clock a connection queue reads its times from.
 */
public final class Clock {
    public static final Clock INSTANCE = new Clock();

    private Clock() {
    }
}
