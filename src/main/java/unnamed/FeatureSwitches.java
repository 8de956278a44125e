package unnamed;

/**
 * The analytics flags' overrides.
 */
public final class FeatureSwitches {
    private FeatureSwitches() {
    }

    /** There are no overrides to load: every flag keeps its default. */
    public static void ensureLoaded() {
    }
}
