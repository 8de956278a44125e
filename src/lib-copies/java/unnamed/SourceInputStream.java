/*
 * Adapts a byte source to java.io.InputStream in one of two modes chosen by kind. With kind 0 it
 * reads straight from an in-memory Buffer2. With other kinds it reads through a vh1, which owns a
 * Buffer2 and refills it from its upstream source in steps of up to 8192 bytes. Every method
 * switches on kind and casts source to match, so the source passed in must fit the kind. In
 * buffered mode a closed vh1 logs "closed" and reports end of stream or zero instead of throwing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SourceInputStream extends InputStream {
    public final Source2 source;
    public final int kind;

    public SourceInputStream(Source2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * In mode 0 close does nothing; in buffered mode it closes the vh1.
     */
    public final void close() {
        switch (this.kind) {
            case 0:

                break;
            default:
                ((vh1) this.source).close();
                break;
        }
    }

    public final int available() {
        final int kind = this.kind;
        final Source2 source = this.source;
        int available = 0;
        switch (kind) {
            case 0:
                // The size is a long, so it is clamped to Integer.MAX_VALUE. For example, a
                // 3,000,000,000-byte buffer reports 2147483647.
                available = (int) Math.min(((Buffer2) source).size, 2147483647L);
                break;
            default:
                final vh1 bufferedSource = (vh1) source;
                if (!bufferedSource.closed) {
                    available = (int) Math.min(bufferedSource.buffer.size, 2147483647L);
                    break;
                }
                // A closed source reports 0 available bytes after logging.
                ErrorLogger.logError("closed");
                return 0;
        }
        return available;
    }

    @Override
    public int read() {
        final int kind = this.kind;
        final Source2 source = this.source;
        int n = -1;
        switch (kind) {
            case 0: {
                final Buffer2 buffer2 = (Buffer2) source;
                // In mode 0 an empty buffer means end of stream, so the method returns -1.
                if (buffer2.size > 0L) {
                    // Masking with 0xFF turns a signed byte such as -1 into 255, which keeps -1
                    // free to mean end of stream.
                    n = (buffer2.readByte() & 0xFF);
                    return n;
                }
                break;
            }
            default: {
                final vh1 bufferedSource = (vh1) source;
                final Buffer2 buffer = bufferedSource.buffer;
                if (!bufferedSource.closed) {
                    // The upstream source is asked for up to 8192 bytes only when the buffer is
                    // empty. A -1 from upstream means end of stream.
                    if (buffer.size != 0L || bufferedSource.source.read(buffer, 8192L) != -1L) {
                        n = (buffer.readByte() & 0xFF);
                    }
                    return n;
                }
                ErrorLogger.logError("closed");
                // A read after close returns -1, as at end of stream.
                return -1;
            }
        }
        return -1;
    }

    public final int read(byte[] array, int n, int n2) {
        final int kind = this.kind;
        final Source2 source = this.source;
        // A null array throws NullPointerException here, before any mode-specific work.
        array.getClass();
        int read = -1;
        switch (kind) {
            case 0:
                read = ((Buffer2) source).read(array, n, n2);
                break;
            default:
                final vh1 bufferedSource = (vh1) source;
                final Buffer2 buffer = bufferedSource.buffer;
                if (!bufferedSource.closed) {
                    // The offset and count are checked against the array length before anything is
                    // read.
                    BundleUtils2.checkOffsetAndCount(array.length, n, n2);
                    // At most one refill happens per call, so a read may return fewer bytes than
                    // n2 and never loops to fill the array.
                    if (buffer.size == 0L && bufferedSource.source.read(buffer, 8192L) == -1L) {
                        return -1;
                    }
                    read = buffer.read(array, n, n2);
                    break;
                } else {
                    ErrorLogger.logError("closed");
                    return -1;
                }
        }
        return read;
    }

    public final String toString() {
        final int kind = this.kind;
        final Source2 source = this.source;
        switch (kind) {
            case 0:
                return source + ".inputStream()";
            default:
                return source + ".inputStream()";
        }
    }

    @Override
    public long transferTo(final OutputStream outputStream) throws IOException {
        // Kind 1 writes the buffered source's segments straight to the stream. Every other kind
        // uses InputStream's default copy loop.
        switch (this.kind) {
            case 1: {
                long n = 0L;
                outputStream.getClass();
                final vh1 bufferedSource = (vh1) this.source;
                final Buffer2 buffer = bufferedSource.buffer;
                if (!bufferedSource.closed) {
                    // Each pass empties the whole buffer, then refills it with up to 8192 bytes,
                    // until upstream reports -1.
                    while (buffer.size != 0L || bufferedSource.source.read(buffer, 8192L) != -1L) {
                        long size = buffer.size;
                        // n totals every byte written. For example, refills of 8192 and then 100
                        // bytes return 8292.
                        n += size;
                        BundleUtils2.checkOffsetAndCount(size, 0L, size);
                        vq1 segment = buffer.head;
                        while (size > 0L) {
                            segment.getClass();
                            // Each write covers at most the unread part of the current segment
                            // (limit - pos). A 5000-byte buffer split into segments of 4096 and
                            // 904 bytes takes two writes.
                            final int n2 = (int) Math.min(size, segment.limit - segment.pos);
                            outputStream.write(segment.data, segment.pos, n2);
                            segment.pos += n2;
                            // The buffer's size shrinks with each write, so the outer loop sees an
                            // empty buffer once everything has been sent.
                            buffer.size -= n2;
                            size -= n2;
                            // A drained segment is unlinked from the buffer and handed back for reuse
                            if (segment.pos == segment.limit) {
                                vq1 next = buffer.head = segment.pop();
                                SegmentRecycler.recycle(segment);
                                segment = next;
                            }
                        }
                    }
                    return n;
                }
                ErrorLogger.logError("closed");
                // A closed source transfers nothing, and the method returns 0.
                return n;
            }
            default:
                return super.transferTo(outputStream);
        }
    }

    private final void noop() {
    }
}
