/*
 * Builds a preset with ordering 1 and three transitions added in order: fade, section, fade.
 */
package unnamed;

public final class DefaultConfigurator extends ConfigurableBase {
    public DefaultConfigurator() {
        setOrdering(1);
        addTransition(new FadeTransition(2));
        addTransition(new DefaultSection());
        addTransition(new FadeTransition(1));
    }
}
