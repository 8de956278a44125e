/*
 * Immutable, serializable holder of two values, with element-wise equality and hashing that accept
 * null elements.
 */
package unnamed;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        if (!HashUtil.areEqual(this.first, pair.first)) {
            return false;
        }
        return HashUtil.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        // A null element counts as 0. For example, a first hash of 2 and a second hash of 5 give 2
        // * 31 + 5 = 67.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        // String.valueOf prints a null element as null, so a pair of a and null prints as (a,
        // null).
        return '(' + String.valueOf(this.first) + ", " + String.valueOf(this.second) + ')';
    }
}
