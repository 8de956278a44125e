/*
 * Represents a null value behind the ei2 interface. Conversions give 0.0, false and the string
 * "null", g returns no iterator, and calling any function throws IllegalStateException naming that
 * function.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NullValue implements ei2 {
    @Override
    public final ei2 f(String str, tr1 context, ArrayList arrayList) {
        throw new IllegalStateException("null has no function ".concat(str));
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            return obj instanceof NullValue;
        }
        return true;
    }

    /**
     * A constant hash fits equals, which counts every NullValue instance as equal.
     */
    public final int hashCode() {
        return 1;
    }

    @Override
    public final Iterator g() {
        return null;
    }

    @Override
    public final ei2 j() {
        return ei2.c;
    }

    @Override
    public final Double e() {
        return Double.valueOf(0.0d);
    }

    @Override
    public final Boolean d() {
        return Boolean.FALSE;
    }

    @Override
    public final String i() {
        return "null";
    }
}
