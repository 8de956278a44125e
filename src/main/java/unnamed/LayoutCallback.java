package unnamed;

/**
 * A layout listener of a screen: payload is the screen.
 */
public abstract class LayoutCallback {
    public Object payload;
}
