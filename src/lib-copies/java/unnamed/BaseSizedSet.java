/*
 * Delegates the set's size to the abstract computeSize, which each subclass implements; size
 * itself is final and cannot be overridden.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class BaseSizedSet extends AbstractSet implements Set, SetMarker {
    public BaseSizedSet() {}

    @Override
    public final int size() {
        return this.computeSize();
    }

    public abstract int computeSize();

    public BaseSizedSet(int i) {}
}
