/*
 * Tracks a walk over a tree of Node objects from a fixed root; reset() sets state back to 1,
 * current back to root and offset to 0, but leaves lookahead and lastCodePoint as they were.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiCursor {
    public final Node root;
    public Node lookahead;
    public Node current;
    public int state;
    public int lastCodePoint;
    public int offset;

    public EmojiCursor(Node root) {
        this.state = 1;
        this.root = root;
        current = root;
    }

    public final void reset() {
        this.state = 1;
        current = root;
        offset = 0;
    }

    public final boolean followedByVariationSelector() {
        MetadataTable table = current.table.getMetadata();
        // A zero offset for field 6 means no stored byte, so the answer falls back to the last
        // code point.
        int offset = table.getOffset(6);
        byte result;
        if (offset != 0) {
            ByteBuffer arr = ((ByteBuffer) table.buffer);
            int index = offset + table.position;
            result = arr.get(index);
        } else {
            result = 0;
        }
        if (!(result != 0)) {
            // 65039 is U+FE0F, the emoji variation selector
            return this.lastCodePoint == 65039;
        }
        return true;
    }
}
