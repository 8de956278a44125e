/*
 * Chunk handler that writes a fixed value of bitCount bits to a BitWriter and ignores the data
 * array.
 */
package unnamed;

public final class BitPattern extends ChunkHandler {
    public final short bitCount;
    public final short value;

    public BitPattern(ChunkHandler parent, int value, int bitCount) {
        super(parent);
        this.value = (short) value;
        this.bitCount = (short) bitCount;
    }

    @Override
    public final void handle(BitWriter writer, byte[] data) {
        writer.write(this.value, this.bitCount);
    }

    @Override
    public final String toString() {
        short count = this.bitCount;
        // The mask keeps only the low bitCount bits. For example, bitCount 5 and value 6 give base
        // 6 and marker 32, so 32|6 is 38, binary 100110, shown as <00110>.
        int base = ((1 << count) - 1) & this.value;
        // A leading marker bit keeps the leading zeros; it is cut off again below.
        int marker = 1 << count;
        return "<" + Integer.toBinaryString(marker | base | marker).substring(1) + ">";
    }
}
