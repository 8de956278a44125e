package unnamed;

/**
 * The accessibility actions of a pager: owner is the pager.
 */
public abstract class PagerAccessibility {
    public Object owner;
}
