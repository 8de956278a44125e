package unnamed;

/**
 * Common base of the app's abstract components.
 */
public abstract class BaseComponent {
}
