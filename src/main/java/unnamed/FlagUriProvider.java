package unnamed;

/**
 * The state of the flag overrides' provider.
 */
public final class FlagUriProvider {
    public static ProviderState state;

    private FlagUriProvider() {
    }
}
