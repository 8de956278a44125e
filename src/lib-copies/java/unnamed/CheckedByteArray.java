/*
 * Exposes only the first count bytes of a byte array: the constructor passes 0, count and the
 * array length to checkRange before storing count, and byteAt rejects indexes outside that prefix.
 */
package unnamed;

public final class CheckedByteArray extends LiteralByteSequence {
    public final int length;

    public CheckedByteArray(int count, byte[] component) {
        super(component);
        checkRange(0, count, component.length);
        this.length = count;
    }

    @Override
    public final byte byteAt(int index) {
        final int length = this.length;
        // One sign test covers both bounds: with length 4, index 4 gives -1|4 < 0, index -1 gives
        // 4|-1 < 0, and index 2 gives 1|2 = 3, which passes.
        if (((length - (index + 1)) | index) < 0) {
            if (index < 0)
                throw new ArrayIndexOutOfBoundsException(new StringBuilder(11 + String.valueOf(index).length()).append("Index < 0: ").append(index).toString());
            throw new ArrayIndexOutOfBoundsException(new StringBuilder(18 + String.valueOf(index).length() + String.valueOf(length).length()).append("Index > length: ").append(index).append(", ").append(length).toString());
        }

        return super.bytes[index];
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final byte unsafeByteAt(int index) {  return super.bytes[index];   }

}
