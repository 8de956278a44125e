package unnamed;

import javax.inject.Provider;

/**
 * The providers of the event transport's parts, wired once per application context.
 */
public final class ComponentGraph {
    public Provider configProvider;
    public Provider contextModule;
    public Provider settingsProvider;
    public Provider moduleFactory;
    public Provider userProvider;
    public Provider transportProvider;
}
