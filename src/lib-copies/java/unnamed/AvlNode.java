/*
 * Node of an AVL tree map that also links every entry into a circular doubly linked list through
 * prev and next. The tree links (left, right, parent) and height are public fields that this class
 * only sets up at creation, apart from leaving left and right null. The node itself splices into
 * the list and implements the Map.Entry rules for equals, hashCode and setValue.
 */
package unnamed;

import java.util.Map;

public final class AvlNode<K, V> implements Map.Entry<K, V> {
    public final boolean allowNullValues;
    public AvlNode<K, V> left;
    public final K key;
    public AvlNode<K, V> next;
    public AvlNode<K, V> parent;
    public AvlNode<K, V> prev;
    public AvlNode<K, V> right;
    public V value;
    public int height;

    /** Creates the header node of the linked list. */
    public AvlNode(boolean allowNullValues) {
        this.key = null;
        this.allowNullValues = allowNullValues;
        this.prev = this;
        this.next = this;
    }

    /**
     * A new node starts with height 1 as a leaf and is spliced between prev and next; both must be
     * non-null, e.g. the header node or two neighbouring entries.
     */
    public AvlNode(boolean allowNullValues, AvlNode<K, V> parent, K key, AvlNode<K, V> next, AvlNode<K, V> prev) {
        this.parent = parent;
        this.key = key;
        this.allowNullValues = allowNullValues;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        // Both neighbours are relinked so the ring stays closed: inserting between header H and
        // entry A gives H.next == this and A.prev == this.
        prev.next = this;
        next.prev = this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> entry = (Map.Entry) o;
        K k = this.key;
        // Keys and values are compared with null treated as equal to null, so an entry of any
        // Map.Entry type with the same key and value is equal.
        if (k != null ? k.equals(entry.getKey()) : entry.getKey() == null) {
            V v = this.value;
            if (v != null ? v.equals(entry.getValue()) : entry.getValue() == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public K getKey() {
        return this.key;
    }

    @Override
    public V getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        K k = this.key;
        int i = 0;
        int hashCode = k == null ? 0 : k.hashCode();
        V v = this.value;
        if (v != null) {
            i = v.hashCode();
        }
        // Key and value hashes are XORed with null counted as 0, the Map.Entry hashCode rule, so
        // equal entries hash alike across map types.
        return hashCode ^ i;
    }

    @Override
    public V setValue(V value) {
        // Null is rejected only when the node was built with allowNullValues false; it is reported
        // through Logger3, the old value stays in place and null is returned.
        if (value == null && !this.allowNullValues) {
            Logger3.reportNull("value == null");
            return null;
        }
        V v = this.value;
        this.value = value;
        return v;
    }

    public String toString() {
        return this.key + "=" + this.value;
    }
}
