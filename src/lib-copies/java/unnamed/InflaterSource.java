/*
 * Turns a SourceReader of compressed bytes into a readable source by running them through a
 * java.util.zip Inflater. read repeats inflateInto, which feeds the head segment of the source
 * buffer to the inflater, inflates into the sink's writable segment and skips the input the
 * inflater consumed. inputRemaining carries, between calls, how many bytes handed to the inflater
 * have not yet been skipped. close ends the inflater and closes the source once.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source2 {
    public boolean closed;
    public final Inflater inflater;
    /**
     * Bytes passed by the last setInput that are not yet skipped from the source; zero when
     * nothing is pending.
     */
    public int inputRemaining;
    public final SourceReader source;

    public InflaterSource(SourceReader source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public final long read(SegmentBuffer sink, long byteCount) {
        try {
            do {
                // Up to byteCount bytes per attempt. A zero result means more input is needed unless
                // the inflater has finished or needs a dictionary.
                long result = inflateInto(sink, byteCount);
                if (result > 0L) {
                    return result;
                }
                Inflater inflater = this.inflater;
                if (inflater.finished() || inflater.needsDictionary()) {
                    return -1L;
                }
            } while (!this.source.exhausted());
            throw new EOFException("source exhausted prematurely");
        } catch (Throwable t) {
            // Checked exceptions such as IOException propagate unchanged without a throws clause.
            throw sneakyThrow(t);
        }
    }

    public final long inflateInto(SegmentBuffer sink, long byteCount) throws IOException {
        Inflater inflater = this.inflater;
        // A negative byteCount and a closed source go to the StateChecks calls below. A byteCount
        // of zero returns 0 without touching the inflater.
        if (byteCount >= 0L) {
            if (!this.closed) {
                if (byteCount != 0L) {
                    try {
                        Segment s = sink.writableSegment(1);
                        // At most one segment is filled per call. With limit 8000 and byteCount
                        // 1000, toRead is min(1000, 192) = 192.
                        int toRead = (int) Math.min(byteCount, 8192 - s.limit);
                        // New input is set only after the inflater has used up its previous input,
                        // so the head segment is not handed over twice.
                        if (inflater.needsInput() && !this.source.exhausted()) {
                            Segment head = this.source.buffer.head;
                            int headPos = head.pos;
                            this.inputRemaining = head.limit - headPos;
                            inflater.setInput(head.data, headPos, this.inputRemaining);
                        }
                        int bytesInflated = inflater.inflate(s.data, s.limit, toRead);
                        // Release the input bytes the inflater has consumed.
                        if (this.inputRemaining != 0) {
                            // getRemaining is what the inflater still holds. If 500 bytes were set
                            // and 200 remain, 300 are skipped and inputRemaining becomes 200.
                            int toRelease = this.inputRemaining - inflater.getRemaining();
                            this.inputRemaining -= toRelease;
                            this.source.skip(toRelease);
                        }
                        if (bytesInflated > 0) {
                            s.limit += bytesInflated;
                            sink.size += bytesInflated;
                            return bytesInflated;
                        }
                        // When nothing was inflated and the writable segment holds no bytes, it is
                        // unlinked from the sink and returned to the pool, so empty segments do
                        // not linger.
                        if (s.pos == s.limit) {
                            sink.head = s.pop();
                            BufferPool.recycle(s);
                        }
                        return 0L;
                    } catch (DataFormatException e) {
                        throw new IOException(e);
                    }
                }
                return 0L;
            }
            StateChecks.checkState("closed");
            return 0L;
        }
        StateChecks.checkNotNegative(byteCount, "byteCount < 0: ");
        return 0L;
    }

    @Override
    public final void close() {
        // The closed flag makes close idempotent. The inflater is ended before the underlying
        // source is closed.
        if (!this.closed) {
            this.inflater.end();
            this.closed = true;
            this.source.close();
        }
    }

    @Override
    public final TimeoutNodeBase timeout() {
        return this.source.source.timeout();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
