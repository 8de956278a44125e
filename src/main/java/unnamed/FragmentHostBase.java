package unnamed;

/**
 * The flag overrides read from the device once per process: a map of maps, or absent.
 */
public final class FragmentHostBase {
    public static volatile ValueSource cachedOverrides;

    private FragmentHostBase() {
    }
}
