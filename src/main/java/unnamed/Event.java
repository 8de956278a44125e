package unnamed;

/**
 * A new value of a tracked state.
 */
public final class Event {
    public final Object value;

    public Event(Object value) {
        this.value = value;
    }
}
