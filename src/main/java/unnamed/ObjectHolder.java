/*
 * Immutable holder for one oi value, fixed at construction.
 */
package unnamed;

public final class ObjectHolder {
    public final oi value;

    public ObjectHolder(oi value) {
        this.value = value;
    }
}
