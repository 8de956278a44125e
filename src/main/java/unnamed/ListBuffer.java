/*
 * Pairs a pw0 owner with a new, empty list for collecting items.
 */
package unnamed;

import java.util.ArrayList;

public final class ListBuffer {
    public ListBuffer(pw0 owner) {
        this.items = new ArrayList<>();
        this.owner = owner;
    }

    public final ArrayList items;

    public final pw0 owner;
}
