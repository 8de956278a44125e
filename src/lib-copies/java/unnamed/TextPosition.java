/*
 * Immutable step in a search over ways to encode text: each instance holds a chain of emitted
 * chunks, the current mode, a count of pending bytes and the total bit cost. Each add or advance
 * method returns a new position that appends chunks and adds their widths to the cost. withLength
 * closes the pending byte run into one BinaryShiftChunk, and canReach compares costs, so a caller
 * can drop positions that another already beats. Symbols are 4 bits wide in mode 2 and 5 bits in
 * the other modes.
 */
package unnamed;

public final class TextPosition {
    public static final TextPosition START;
    public final ChunkHandler parent;
    public final int state;
    public final int bytes;
    public final int bits;

    static {
        ChunkHandler empty = ChunkHandler.EMPTY;
        START = new TextPosition(empty, 0, 0, 0);
    }

    public TextPosition(ChunkHandler parent, int state, int bytes, int bits) {
        this.parent = parent;
        this.state = state;
        this.bytes = bytes;
        this.bits = bits;
    }

    public final TextPosition addMatchSymbols(int mode, int value) {
        // The shift code width follows the current mode and the value symbol is always 5 bits;
        // from mode 2, for example, the cost grows by 4 + 5 = 9.
        int size = this.state == 2 ? 4 : 5;
        ChunkHandler chunk = new BitPattern(new BitPattern(this.parent, ModeTables.SHIFT_TABLE[this.state][mode], size), value, 5);
        return new TextPosition(chunk, this.state, 0, size + 5 + this.bits);
    }

    public final TextPosition addSymbol(int mode, int value) {
        ChunkHandler chunk = this.parent;
        int bitCount = this.bits;
        if(mode == this.state) {
            int size = 4;
            if(mode != 2) {
                size = 5;
            }

            ChunkHandler symbol = new BitPattern(chunk, value, size);
            return new TextPosition(symbol, this.state, 0, bitCount + size);
        }
        else {
            // High 16 bits hold the latch length, low 16 bits its code
            int latch = ModeTables.LATCH_TABLE[this.state][mode];
            chunk = new BitPattern(chunk, latch & 65535, latch >> 0x10);
            bitCount += latch >> 0x10;
            int size = mode == 2 ? 4 : 5;
            ChunkHandler symbol = new BitPattern(chunk, value, size);
            return new TextPosition(symbol, mode, 0, bitCount + size);
        }
    }

    public final boolean canReach(TextPosition other) {
        int latchBits = ModeTables.LATCH_TABLE[this.state][other.state] >> 0x10;
        int total = this.bits + latchBits;
        // Adds 10 bits when other has pending bytes and this position has none or more of them;
        // the result says whether this costs no more than other.
        if(other.bytes > 0 && (this.bytes == 0 || this.bytes > other.bytes)) {
            total += 10;
        }

        return total <= other.bits;
    }

    public final TextPosition withLength(int index) {
        // With no pending bytes there is nothing to close, so the same instance is returned.
        if(this.bytes == 0) {
            return this;
        }

        // The run starts at index minus the byte count; for example, index 20 with 3 pending bytes
        // starts at 17.
        ChunkHandler chunk = new BinaryShiftChunk(this.parent, index - this.bytes, this.bytes);
        return new TextPosition(chunk, this.state, 0, this.bits);
    }

    public final TextPosition advanceOne(int index) {
        ChunkHandler chunk = this.parent;
        int mode = this.state;
        int bitCount = this.bits;
        // From modes 4 and 2, a latch to mode 0 is emitted before the byte is counted.
        if(mode == 4 || mode == 2) {
            int latch = ModeTables.LATCH_TABLE[mode][0];
            mode = 0;
            chunk = new BitPattern(chunk, latch & 65535, latch >> 0x10);
            bitCount += latch >> 0x10;
        }

        int extraBits;
        // Per-byte cost: 18 bits for the first and the 32nd byte, 9 for the 63rd, and 8 otherwise.
        if(this.bytes != 0 && this.bytes != 31) {
            extraBits = this.bytes == 62 ? 9 : 8;
        }
        else {
            extraBits = 18;
        }

        TextPosition next = new TextPosition(chunk, mode, this.bytes + 1, bitCount + extraBits);
        // At 2078 bytes the run is closed at once, so no run grows past that count.
        if(next.bytes == 2078) {
            return next.withLength(index + 1);
        }

        return next;
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", ModeTables.MODE_NAMES[this.state], this.bits, this.bytes);
    }
}
