/*
 * Holds a byte array, giving the base class a copy of its first 25 bytes and returning the array
 * itself.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayHolder extends ByteArrayBase {
    public final byte[] data;

    public ByteArrayHolder(byte[] data) {
        super(Arrays.copyOfRange(data, 0, 25));
        this.data = data;
    }

    @Override
    public final byte[] getBytes() {
        return this.data;
    }
}
