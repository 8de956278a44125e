/*
 * Abstract type that adds no members to BaseComponent.
 */
package unnamed;

public abstract class BaseSavedState extends BaseComponent {
}
