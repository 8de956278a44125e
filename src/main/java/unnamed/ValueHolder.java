package unnamed;

/**
 * Holds one StringMultiMap in a final field; null is not rejected.
 */
public final class ValueHolder {
    public final StringMultiMap value;

    public ValueHolder(StringMultiMap stringMultiMap) {
        this.value = stringMultiMap;
    }
}
