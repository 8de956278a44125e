package unnamed;

/**
 * A request that a session may still have pending; reset() takes it back.
 */
public class Request {
    public boolean active;

    public void reset() {
        this.active = false;
    }
}
