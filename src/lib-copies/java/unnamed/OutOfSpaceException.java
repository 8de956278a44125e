/*
 * Two constructors wrap an IndexOutOfBoundsException under a fixed message, one of them appending
 * position, limit and length; the other two take a bare message or add a status code to it and
 * chain an IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

/**
 * Thrown when a flat byte array output stream ran out of space.
 */
public final class OutOfSpaceException extends IOException {

    public OutOfSpaceException(IndexOutOfBoundsException indexOutOfBoundsException) {
        super(
            "CodedOutputStream was writing to a flat byte array and ran out of space.",
            indexOutOfBoundsException);
    }

    public OutOfSpaceException(long pos, long limit, int length, IndexOutOfBoundsException indexOutOfBoundsException) {
        super(
                "CodedOutputStream was writing to a flat byte array and ran out of space.: "
                        + String.format(Locale.US, "Pos: %d, limit: %d, len: %d", pos, limit, length),
                indexOutOfBoundsException);
    }

    public OutOfSpaceException(String message) {
        super(message);
    }

    public OutOfSpaceException(String message, int statusCode, IOException ioException) {
        super(message + ", status code: " + statusCode, ioException);
    }
}
