/*
 * Bounded last-in-first-out pool backed by a fixed array. The first poolSize slots are occupied.
 * matches and addToPool append at index poolSize when there is room, and getValue removes the most
 * recently appended object.
 */
package unnamed;

public class ObjectPool implements Filterable {
    public final Object[] pool;
    public int poolSize;

    /**
     * A size of zero or less goes to failRequirement. The throw after it keeps the constructor
     * from finishing with pool unassigned.
     */
    public ObjectPool(int poolSize) {
        if (poolSize > 0) {
            this.pool = new Object[poolSize];
            return;
        }
        Preconditions.failRequirement("The max pool size must be > 0");
        throw null;
    }
    public ObjectPool() {
        this.pool = new Object[DEFAULT_SIZE];
    }

    /**
     * Drops the row without notice when the pool is full. Unlike matches, it does not check for
     * duplicates.
     */
    public void addToPool(ArbiterRow row) {
        int size = this.poolSize;
        Object[] pool = this.pool;
        if(size < pool.length) {
            pool[size] = row;
            ++size;
            this.poolSize = size;
        }
    }

    @Override
    public boolean matches(Object object) {
        // Throws NullPointerException for a null object before the pool is touched.
        object.getClass();
        int index;
        // Scans the occupied prefix by identity. At its end the object is appended if there is
        // room; otherwise false is returned. Example: capacity 2 holding one object, a new object
        // lands at index 1 and poolSize becomes 2.
        for(index = 0; true; ++index) {
            Object[] pool = this.pool;
            if (index >= this.poolSize) {
                int size = this.poolSize;
                if (size >= pool.length) {
                    break;
                }
                pool[size] = object;
                this.poolSize = size + 1;
                return true;
            }
            if (pool[index] == object) {
                Preconditions.failCheck("Already in the pool!");
                return false;
            }
        }
        return false;
    }

    @Override
    public Object getValue() {
        int size = this.poolSize;
        if(size > 0) {
            int last = size - 1;
            Object[] pool = this.pool;
            Object value = pool[last];
            value.getClass();
            // Clears the slot so the pool keeps no reference to the object it hands out.
            pool[last] = null;
            this.poolSize = last;
            return value;
        }

        // An empty pool yields null.
        return null;
    }

    private static final int DEFAULT_SIZE = 256;
}
