package unnamed;

/**
 * A configuration flag of the analytics and its default value.
 */
public final class MeasurementFlag {
    public final String key;
    public final Object defaultValue;

    public MeasurementFlag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** The flag's value: its default, since no overrides are loaded. */
    public Object get(Object context) {
        return this.defaultValue;
    }
}
