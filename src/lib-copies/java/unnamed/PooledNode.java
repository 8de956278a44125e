/*
 * Node with previous and next positions and an int value. obtain takes one from a shared
 * ObjectPool or builds a new one when the pool returns null.
 */
package unnamed;

public final class PooledNode {

    public static final ObjectPool POOL = new ObjectPool(20);

    public ViewPosition previous;
    public ViewPosition next;
    public int value;

    public PooledNode() {
    }

    public static PooledNode obtain() {
        PooledNode node = (PooledNode) POOL.getValue();
        if (node == null) {
            node = new PooledNode();
        }
        return node;
    }
}
