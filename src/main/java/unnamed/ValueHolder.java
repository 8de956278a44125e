package unnamed;

import androidx.collection.SimpleArrayMap;

/**
 * Holds one map of maps in a final field; null is not rejected.
 */
public final class ValueHolder {
    public final SimpleArrayMap value;

    public ValueHolder(SimpleArrayMap stringMultiMap) {
        this.value = stringMultiMap;
    }
}
