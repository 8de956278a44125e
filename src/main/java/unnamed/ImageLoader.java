package unnamed;

import java.io.IOException;

/**
 * Reads the header bytes of an image, as the image loader needs them to tell its type and size.
 */
public interface ImageLoader {
    int readFully(int length, byte[] data) throws IOException;

    short readUnsignedByte() throws IOException;

    int readUnsignedShort() throws IOException;

    long skip(long count) throws IOException;
}
