/*
 * Implements Sink in two modes chosen by the constructor, and each method branches on kind. In
 * mode 0, bytes written in are compressed with a Deflater into the buffer of a BufferingSink, and
 * each filled segment is passed on through emitCompleteSegments. In mode 1, writes and flushes go
 * to an HttpConnection's sink until close. The fields source and delegate hold different types in
 * each mode, so every method casts them after checking kind.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflateSink implements Sink {
    public final int kind;
    public final Object source;
    public final Object delegate;
    public boolean closed;

    /**
     * Mode 0 constructor: the Deflater becomes source and a BufferingSink over the buffer becomes
     * delegate.
     */
    public DeflateSink(Buffer2 buffer, Deflater deflater) {
        kind = 0;
        BufferingSink bufferingSink = new BufferingSink(buffer);
        this.delegate = bufferingSink;
        this.source = deflater;
    }

    /**
     * Keeps compressing pending input into the buffer's writable tail segment until the deflater
     * produces nothing and asks for more input. When it produces nothing but does not need input,
     * it loops again.
     */
    public void deflate(boolean syncFlush) {
        try {
            Deflater deflater = (Deflater) this.source;
            BufferingSink bufferingSink = (BufferingSink) this.delegate;
            Buffer2 buffer = bufferingSink.buffer;

            while (true) {
                Segment segment = buffer.writableSegment(1);
                byte[] data = segment.data;
                int limit = segment.limit;
                int deflated;
                try {
                    if (syncFlush) {
                        // Flush mode 2 is Deflater.SYNC_FLUSH, which forces out all pending
                        // compressed output. The space from limit up to 8192 is what this segment
                        // still has free.
                        deflated = deflater.deflate(data, limit, 8192 - limit, 2);
                    } else {
                        deflated = deflater.deflate(data, limit, 8192 - limit);
                    }
                } catch (NullPointerException e) {
                    throw new IOException("Deflater already closed", e);
                }

                if (deflated > 0) {
                    segment.limit += deflated;
                    buffer.size += (long) deflated;
                    bufferingSink.emitCompleteSegments();
                } else if (deflater.needsInput()) {
                    // An empty segment is unlinked, with head moved to what pop returns, and
                    // recycled, so no empty segment is left in the buffer.
                    if (segment.pos == segment.limit) {
                        buffer.head = segment.pop();
                        SegmentRecycler.recycle(segment);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void close() {
        switch (this.kind) {
            case 0:
                Deflater deflater = (Deflater) this.source;
                if (!this.closed) {
                    Throwable failure = null;

                    // Calling finish() and then deflate drains the last compressed bytes before
                    // the deflater is ended and the delegate is closed. Each of the three steps
                    // runs even if an earlier one threw. Only the first failure is rethrown, and
                    // only after closed is set, so a second close does nothing.
                    try {
                        deflater.finish();
                        this.deflate(false);
                    } catch (Throwable e) {
                        failure = e;
                    }

                    try {
                        deflater.end();
                    } catch (Throwable e) {
                        failure = failure == null ? e : failure;
                    }

                    try {
                        ((BufferingSink) delegate).close();
                    } catch (Throwable e) {
                        failure = failure == null ? e : failure;
                    }

                    this.closed = true;
                    if (failure != null) {
                        throw sneakyThrow(failure);
                    }
                }
                break;
            default:
                HttpConnection connection = (HttpConnection) this.source;
                if (this.closed) {
                    return;
                }
                this.closed = true;
                // Mode 1 points the wrapper at NONE before clearing the deadline and timeout of
                // the one it forwarded to. This detaches it from the connection's timeout. The
                // connection's state is then set to 3.
                Timeout forwarding = (Timeout) delegate;
                TimeoutNodeBase previous = forwarding.delegate;
                forwarding.delegate = TimeoutNodeBase.NONE;
                previous.clearDeadline();
                previous.clearTimeout();
                connection.state = 3;
        }

    }

    /**
     * Mode 0 exposes the timeout of the BufferingSink's own sink; mode 1 returns its Timeout
     * wrapper.
     */
    @Override
    public final TimeoutNodeBase timeout() {
        switch (kind) {
            case 0:
                return ((BufferingSink) delegate).sink.timeout();
        }
        return (Timeout) delegate;
    }

    @Override
    public void write(Buffer2 buffer, long byteCount) {
        switch (this.kind) {
            case 0:
                Deflater deflater = (Deflater) source;
                // getClass() only forces a NullPointerException on a null buffer or head segment.
                buffer.getClass();
                ByteBounds.checkOffsetAndCount(buffer.size, 0L, byteCount);
                while (byteCount > 0L) {
                    Segment segment = buffer.head;
                    segment.getClass();
                    // Each pass takes at most the head segment's readable bytes. For example, with
                    // byteCount 10000 and a head holding 6000 bytes, this pass takes 6000 and the
                    // next segment supplies the other 4000.
                    int min = (int) Math.min(byteCount, segment.limit - segment.pos);
                    // Deflater keeps a reference to this array, so deflate(false) has to consume
                    // the input before the bytes are marked read and the segment is recycled.
                    deflater.setInput(segment.data, segment.pos, min);
                    deflate(false);
                    long bufferSize = buffer.size;
                    buffer.size = bufferSize - (long) min;

                    segment.pos += min;
                    if (segment.pos == segment.limit) {
                        buffer.head = segment.pop();
                        SegmentRecycler.recycle(segment);
                    }
                    byteCount -= min;
                }
                // Passing an empty input drops the deflater's reference to the last recycled
                // segment.
                deflater.setInput(Preconditions.emptyBytes, 0, 0);
                return;
            default:
                HttpConnection httpConnection = (HttpConnection) this.source;
                if (closed) {
                    // A write after close goes to Log2.error and reaches nothing else.
                    Log2.error("closed");
                } else {
                    OffsetChecks.checkOffsetAndCount(buffer.size, 0L, byteCount);
                    httpConnection.sink.write(buffer, byteCount);
                }
        }

    }

    @Override
    public void flush() {
        switch (this.kind) {
            case 0:
                // A sync flush pushes all compressed data buffered so far out to the delegate,
                // which is flushed next. In mode 1, a flush after close is silently ignored.
                this.deflate(true);
                ((BufferingSink) delegate).flush();
                return;
        }
        if (!closed) {
            ((HttpConnection) source).sink.flush();
        }
    }

    @Override
    public String toString() {
        if (kind != 0)
            return super.toString();
        return "DeflaterSink(" + this.delegate + ")";
    }

    /**
     * Mode 1 wraps the connection sink's timeout in a new Timeout, so that close can later detach
     * it.
     */
    public DeflateSink(HttpConnection connection) {
        kind = 1;
        source = connection;
        delegate = new Timeout(connection.sink.timeout());
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
