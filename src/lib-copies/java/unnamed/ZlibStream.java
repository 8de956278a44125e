/*
 * Pairs an in-memory buffer with a raw deflate codec: mode 1 builds an inflating source that reads
 * from the buffer, and any other mode builds a deflating sink that writes into it. close casts the
 * stream by mode: 0 as a deflate sink, anything else as an inflating source.
 */
package unnamed;

import java.io.Closeable;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class ZlibStream implements Closeable {
    public final boolean nowrap;
    public final Closeable stream;
    public final Buffer2 buffer;
    public final int mode;
    public final Object codec;

    public ZlibStream(int mode, boolean nowrap) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.nowrap = nowrap;
                Buffer2 buffer2 = new Buffer2();
                this.buffer = buffer2;
                // Passing true makes both codecs use raw deflate data with no zlib header or
                // checksum; the nowrap argument is stored but doesn't change the codec.
                Inflater inflater = new Inflater(true);
                this.codec = inflater;
                BufferedInput rawSource = new BufferedInput(buffer2);
                this.stream = new InflatingSource(rawSource, inflater);
                return;
            default:
                this.nowrap = nowrap;
                Buffer2 buffer = new Buffer2();
                this.buffer = buffer;
                // Level -1 is Deflater.DEFAULT_COMPRESSION.
                Deflater deflater = new Deflater(-1, true);
                this.codec = deflater;
                this.stream = new DeflateSink(buffer, deflater);
        }
    }

    @Override
    public final void close() {
        switch (this.mode) {
            case 0:
                DeflateSink deflateSink = (DeflateSink) this.stream;
                deflateSink.close();
                return;
            default:
                InflatingSource inflatingSource = (InflatingSource) this.stream;
                inflatingSource.close();
        }
    }
}
