package unnamed;

import java.util.ArrayList;

/**
 * One key of a grouped linked map: the key, the values kept for it, and its neighbours in the
 * map's order. A new entry is linked to itself.
 */
public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(Object key) {
        this.prev = this;
        this.next = this;
        this.key = key;
    }
}
