package unnamed;

/**
 * The state of a session; update() brings it up to date.
 */
public abstract class State {
    public abstract void update();
}
