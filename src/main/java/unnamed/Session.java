package unnamed;

/**
 * A running session and the state it is in.
 */
public class Session {
    public State state;
}
