/*
 * Stateless Function singleton that casts its input to KeyedItem and returns its key field; any
 * other input throws ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final class KeyExtractor implements Function {
    public static final KeyExtractor INSTANCE = new KeyExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((KeyedItem) obj).key;
    }
}
