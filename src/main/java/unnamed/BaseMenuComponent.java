/*
 * Abstract subtype of BaseComponent that declares no members.
 */
package unnamed;

public abstract class BaseMenuComponent extends BaseComponent {
}
