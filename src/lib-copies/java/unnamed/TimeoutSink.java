/*
 * Wraps a byte sink so each operation obeys a WatchdogTimeout, in one of two forms chosen by the
 * constructor. Kind 0 decorates another TimeoutSink: each call is bracketed by timeout.enter and
 * timeout.exit, and a timeout that fired in between turns the outcome into the exception from
 * timeoutException. Kind 1 copies buffer segments into an OutputStream, checking the deadline
 * before each segment. Checked exceptions leave every method through rethrow, since none of them
 * declares any.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class TimeoutSink implements DataSink {
    /**
     * 0 means target is a TimeoutSink and 1 an OutputStream; each method casts target according to
     * it.
     */
    public final int kind;
    public final WatchdogTimeout timeout;
    public final Object target;

    /**
     * Builds kind 1, which writes directly to the given stream.
     */
    public TimeoutSink(OutputStream outputStream, WatchdogTimeout timeout) {
        this.kind = 1;
        this.target = outputStream;
        this.timeout = timeout;
    }

    @Override
    public final void close() {
        try {
            Object sink = this.target;
            WatchdogTimeout timeout = this.timeout;
            switch (this.kind) {
                case 0:
                    TimeoutSink sink1 = (TimeoutSink) sink;
                    timeout.enter();
                    try {
                        try {
                            // Lets the IOException handler compile; the delegate throws it undeclared.
                            if (false) {
                                throw (IOException) null;
                            }
                            sink1.close();
                            break;
                        } catch (IOException e) {
                            // If exit reports that the watchdog fired, the IOException becomes the
                            // cause of a timeout exception; otherwise it is rethrown unchanged.
                            throw timeout.exit() ? timeout.timeoutException(e) : e;
                        }
                    } catch (Throwable t) {
                        timeout.exit();
                        throw t;
                    }
                default:
                    ((OutputStream) sink).close();
                    return;
            }
            // A delegate call that returned normally still fails if the timeout fired while it
            // ran.
            if (timeout.exit()) {
                throw timeout.timeoutException(null);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final TimeoutNodeBase timeout() {
        int i = this.kind;
        WatchdogTimeout timeout = this.timeout;
        // Both kinds return the watchdog passed to their constructor.
        return timeout;
    }

    @Override
    public final void write2(Buffer2 source, long byteCount) {
        try {
            Object sink = this.target;
            WatchdogTimeout timeout = this.timeout;
            switch (this.kind) {
                case 0:
                    Buffer2 buffer2 = source;
                    BundleUtils2.checkBounds(buffer2.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        BufferSegment segment = buffer2.head;
                        segment.getClass();
                        // Write at most 64 KiB, ending on a segment boundary.
                        long toWrite = 0L;
                        // Example with 8192-byte segments and byteCount 100000: eight segments
                        // reach 65536, so 65536 bytes go first; on the next pass four segments
                        // give 32768, then a fifth passes the remaining 34464 and the chunk is
                        // capped to it.
                        do {
                            if (toWrite >= 65536L) {
                                break;
                            } else {
                                toWrite += (long) (segment.limit - segment.pos);
                                if (toWrite >= byteCount) {
                                    toWrite = byteCount;
                                    break;
                                } else {
                                    segment = segment.next;
                                    segment.getClass();
                                }
                            }
                        } while (true);
                        // Each chunk gets its own enter and exit pair, so the deadline applies to
                        // each chunk and not to the whole write.
                        TimeoutSink sink1 = (TimeoutSink) sink;
                        timeout.enter();
                        try {
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                sink1.write2(buffer2, toWrite);
                            } catch (IOException e) {
                                throw timeout.exit() ? timeout.timeoutException(e) : e;
                            }
                        } catch (Throwable t) {
                            timeout.exit();
                            throw t;
                        }
                        if (timeout.exit()) {
                            throw timeout.timeoutException(null);
                        } else {
                            // byteCount shrinks only after a chunk was written with no timeout;
                            // the loop then reads head again, which the delegate's write2 advances
                            // as it consumes bytes.
                            byteCount -= toWrite;
                        }
                    }
                    return;
                default:
                    BundleUtils2.checkBounds(source.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        // The deadline is checked before every segment, so a long write can stop
                        // between segments but not during one OutputStream.write.
                        timeout.throwIfReached();
                        BufferSegment segment = source.head;
                        segment.getClass();
                        // Writes the smaller of what remains and what the head segment holds: with
                        // 10000 left and 8192 readable, 8192 go now and 1808 from the next
                        // segment.
                        int bytesToWrite = (int) Math.min(byteCount, segment.limit - segment.pos);
                        ((OutputStream) sink).write(segment.data, segment.pos, bytesToWrite);
                        segment.pos = segment.pos + bytesToWrite;
                        long l = (long) bytesToWrite;
                        byteCount -= l;
                        source.size -= l;
                        if (segment.pos == segment.limit) {
                            // A drained segment is unlinked from the head and handed back to the
                            // pool for reuse.
                            source.head = segment.pop();
                            BufferPool.recycle(segment);
                        }
                    }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void flush() {
        try {
            Object sink = this.target;
            WatchdogTimeout timeout = this.timeout;
            // Flush follows the same pattern as close: kind 0 flushes the delegate between enter
            // and exit, and kind 1 flushes the stream directly.
            switch (this.kind) {
                case 0:
                    TimeoutSink sink1 = (TimeoutSink) sink;
                    timeout.enter();
                    try {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            sink1.flush();
                            break;
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.timeoutException(e) : e;
                        }
                    } catch (Throwable t) {
                        timeout.exit();
                        throw t;
                    }
                default:
                    ((OutputStream) sink).flush();
                    return;
            }
            if (timeout.exit()) {
                throw timeout.timeoutException(null);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final String toString() {
        // Labels the wrapper by kind and embeds the target's own text.
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + ((TimeoutSink) this.target) + ")";
            default:
                return "sink(" + ((OutputStream) this.target) + ")";
        }
    }

    /**
     * Builds kind 0, which decorates another TimeoutSink.
     */
    public TimeoutSink(WatchdogTimeout timeout, TimeoutSink delegate) {
        this.kind = 0;
        this.timeout = timeout;
        this.target = delegate;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is;
        // the RuntimeException return type only lets callers write throw rethrow(...) and is never
        // produced.
        throw (T) thrown;
    }
}
