package unnamed;

/**
 * A named event with its time and data, copied by clone.
 */
public final class EventSnapshot implements Cloneable {
    public final String name;
    public final long time;
    public final Object data;

    public EventSnapshot(String name, long time, Object data) {
        this.name = name;
        this.time = time;
        this.data = data;
    }

    @Override
    public EventSnapshot clone() {
        return new EventSnapshot(this.name, this.time, this.data);
    }
}
