/*
 * Wraps an object by passing it to the MemoryAccessor constructor and adds no behaviour of its
 * own.
 */
package unnamed;

public final class ObjectWrapper extends MemoryAccessor {
    public ObjectWrapper(Object data) {
        super(data);
    }
}
