/*
 * Plain mutable record of layout values: an owner, gap, offsets array, first and last markers,
 * counters and an items list; offsets starts null and items starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class SpanState {
    public LayoutOwner owner;
    public int gap;
    public int[] offsets;
    public int first;
    public int last;
    public int isValid;
    public boolean total;
    public int position;
    public int sizeCount;
    public int count;
    public final ArrayList items;

    public SpanState() {
        this.offsets = null;
        this.sizeCount = 0;
        this.count = 0;
        this.items = new ArrayList();
    }
}
