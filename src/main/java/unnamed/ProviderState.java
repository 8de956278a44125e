package unnamed;

/**
 * Where the flag overrides' provider stands.
 */
public final class ProviderState {
}
