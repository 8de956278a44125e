package unnamed;

/**
 * Closes every stream it is given with the
 * {@link StreamErrorCode#REFUSED_STREAM} error.
 */
public final class RefusedStreamResetter extends StreamListener {

    @Override
    public final void resetRefusedStream(final StreamHandle stream) {
        // Every stream gets the same error code; nothing about the stream is checked first.
        stream.closeStream(StreamErrorCode.REFUSED_STREAM, null);
    }
}
