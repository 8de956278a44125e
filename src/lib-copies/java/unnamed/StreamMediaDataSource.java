/*
 * Serves MediaDataSource reads from a SeekableStream, tracking the current offset so that
 * sequential reads skip the seek; the total size is reported as unknown.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {

    public final SeekableStream stream;
    public long position;

    public StreamMediaDataSource(SeekableStream stream) {
        this.stream = stream;
    }

    @Override
    public int readAt(long pos, byte[] buffer, int offset, int size) {
        SeekableStream stream = this.stream;
        InputStream inputStream = stream.input;
        if (size == 0) return 0;
        try {
            if (pos < 0) {
                return -1;
            }
            // Seeks only when the request is not at the tracked offset. When the offset is known,
            // a pos at or past offset plus available bytes counts as end of data: offset 100, 50
            // available and pos 150 return -1.
            if (position != pos) {
                if (position >= 0 && pos >= position + inputStream.available()) {
                    return -1;
                }
                stream.seek(pos);
                position = pos;
            }
            // Reads are clamped to what available reports.
            if (size > inputStream.available()) {
                size = inputStream.available();
            }
            int bytesRead = stream.read(buffer, offset, size);
            if (bytesRead >= 0) {
                position += bytesRead;
                return bytesRead;
            }
        } catch (IOException e) {
        }
        // Position is unknown after a failed read
        position = -1;
        return -1;
    }

    @Override
    public long getSize() {
        return -1;
    }

    @Override
    public void close() {
    }
}
