/*
 * Encodes written data in HTTP/1.1 chunked transfer encoding onto the connection's buffered sink:
 * each nonempty write becomes a hexadecimal length line, the bytes and a CRLF. Close writes the
 * zero-length terminating chunk once, cuts the exposed timeout off from the underlying sink and
 * sets the connection state.
 */
package unnamed;

public final class ChunkedSink implements Sink {
	public final HttpConnection connection;
	public final DelegatingTimeout timeout;
	public boolean closed;

	public ChunkedSink(HttpConnection connection) {
		this.connection = connection;
		// Wrapping the underlying sink's timeout lets close swap in NONE later without the
		// caller's timeout object changing.
		this.timeout = new DelegatingTimeout(connection.sink.timeout());
	}

	@Override // unnamed.Sink
	public final synchronized void close() {
		if (this.closed) {
			return;
		}
		this.closed = true;
		// Terminating zero-length chunk
		this.connection.sink.writeUtf8("0\r\n\r\n");
		// Detach the timeout from the underlying sink
		DelegatingTimeout timeout = this.timeout;
		TimeoutNodeBase delegate = timeout.delegate;
		timeout.delegate = TimeoutNodeBase.NONE;
		delegate.clearDeadline();
		delegate.clearTimeout();
		this.connection.state = 3;
	}

	@Override // unnamed.Sink
	public final TimeoutNodeBase timeout() {
		return this.timeout;
	}

	@Override // unnamed.Sink
	public final void write(Buffer2 source, long byteCount) {
		BufferedSink bufferedSink = this.connection.sink;
		if (!this.closed) {
			if (byteCount == 0) {
				return;
			}
			// For byteCount 26 this writes "1a\r\n", the 26 bytes, then "\r\n"; a zero count
			// returns early because a zero-size chunk ends the body.
			bufferedSink.writeHexadecimalUnsignedLong(byteCount);
			bufferedSink.writeUtf8("\r\n");
			bufferedSink.write(source, byteCount);
			bufferedSink.writeUtf8("\r\n");
			return;
		}
		Preconditions.throwIllegalState("closed");
	}

	@Override // unnamed.Sink
	public final synchronized void flush() {
		if (this.closed) {
			return;
		}
		this.connection.sink.flush();
	}
}
