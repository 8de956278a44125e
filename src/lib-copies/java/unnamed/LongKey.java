/*
 * Feeds a Long into a MessageDigest after a byte prefix, as the 8 bytes of its big-endian form,
 * reusing one 8-byte buffer.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class LongKey implements Rewindable, DigestUpdater {
    public final ByteBuffer buffer;

    public LongKey() {
        this.buffer = ByteBuffer.allocate(8);
    }

    @Override
    public void update(byte[] bytes, Object object, MessageDigest messageDigest) {
        Long l = (Long) object;
        messageDigest.update(bytes);
        // The lock keeps two concurrent updates from interleaving the rewind and the putLong on
        // the shared buffer.
        synchronized (this.buffer) {
            final Buffer byteBuffer = (Buffer) this.buffer;
            // Without the rewind, the second putLong would start at position 8 and overflow the
            // 8-byte buffer.
            byteBuffer.position(0);
            messageDigest.update(this.buffer.putLong(l).array());
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public Object getValue() {
        // The buffer is returned at position 0, so a reader starts at its first byte.
        Buffer byteBuffer = (Buffer) this.buffer;
        byteBuffer.position(0);
        return this.buffer;
    }

    public LongKey(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
