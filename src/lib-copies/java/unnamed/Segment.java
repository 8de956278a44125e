/*
 * A fixed 8192-byte buffer node in a circular doubly linked list of segments. pos and limit bound
 * the readable bytes data[pos, limit). owner says whether this node may write into data. shared
 * marks arrays that other segments also reference, and such arrays are never compacted in place.
 */
package unnamed;

public final class Segment {
    public final byte[] data;
    public Segment next;
    public final boolean owner;
    public Segment prev;
    public int limit;
    public int pos;
    public boolean shared;

    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    public final Segment pop() {
        // In a one-element ring next points back to this node, so null tells the caller the list
        // is now empty.
        Segment result = this.next != this ? this.next : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    /**
     * Links segment directly after this one in the ring.
     */
    public final void push(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
    }

    /**
     * The returned view reads the same bytes but is not an owner, so it can never be written to;
     * both nodes end up marked shared.
     */
    public final Segment share() {
        this.shared = true;
        return new Segment(this.data, this.pos, this.limit, true, false);
    }

    public final void writeTo(Segment sink, int byteCount) {
        byte[] sinkData = sink.data;
        if (sink.owner) {
            int sinkLimit = sink.limit;
            int newLimit = sinkLimit + byteCount;
            // Example: sink pos 3000, limit 8000 and byteCount 2000 give newLimit 10000. The 5000
            // unread bytes plus 2000 fit in 8192, so the bytes move to 0 and the write starts at
            // 5000.
            if (newLimit > 8192) {
                if (sink.shared) {
                    GsonLog.logOverflow();
                    return;
                }
                int sinkPos = sink.pos;
                if (newLimit - sinkPos > 8192) {
                    GsonLog.logOverflow();
                    return;
                }
                // Move the sink's bytes to the start to make room.
                ByteArrays.copyInto(sinkData, sinkData, 0, sinkPos, sinkLimit);
                sink.limit -= sink.pos;
                sink.pos = 0;
            }
            int writeAt = sink.limit;
            int readFrom = this.pos;
            ByteArrays.copyInto(this.data, sinkData, writeAt, readFrom, readFrom + byteCount);
            sink.limit += byteCount;
            this.pos += byteCount;
            return;
        }
        StateChecks.checkState("only owner can write");
    }
}
