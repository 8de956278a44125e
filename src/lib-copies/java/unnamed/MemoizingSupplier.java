/*
 * Wraps another supplier so that its get runs once. The first call stores the result, marks it
 * initialized and drops the delegate, and every later call returns the stored value. toString
 * reports either the delegate or the stored value.
 */
package unnamed;

import java.util.Objects;

public final class MemoizingSupplier implements Supplier2 {
    public volatile AppModule supplier;
    public volatile boolean initialized;
    public Object value;

    @Override
    public final Object get() {
        // The volatile write to initialized follows the write to value. A thread that sees it true
        // therefore also sees value without taking the lock.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // With no delegate set, requireNonNull throws NullPointerException and
                    // initialized stays false.
                    Object t = ((Supplier2) Objects.requireNonNull(this.supplier)).get();
                    this.value = t;
                    this.initialized = true;
                    this.supplier = null;
                    return t;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object current = this.supplier;
        Object description;
        if (current == null) {
            String valueText = String.valueOf(this.value);
            int valueLength = valueText.length();
            // The extra 25 is the length of "<supplier that returned " plus ">". A stored 5 yields
            // "Suppliers.memoize(<supplier that returned 5>)".
            StringBuilder builder = new StringBuilder(valueLength + 25);
            builder.append("<supplier that returned ");
            builder.append(valueText);
            builder.append(">");
            description = builder.toString();
        } else {
            description = current;
        }

        String descriptionText = String.valueOf(description);
        int descriptionLength = descriptionText.length();
        StringBuilder result = new StringBuilder(descriptionLength + 19);
        result.append("Suppliers.memoize(");
        result.append(descriptionText);
        result.append(")");
        return result.toString();
    }
}
