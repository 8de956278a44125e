/*
 * Decodes a GIF from an InputStream. It reads the whole stream into memory and passes the bytes,
 * wrapped in a ByteBuffer, to the stored byte-buffer decoder. handles accepts a stream only when
 * the options do not disable animation and the header parsers identify it as a GIF.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {
    public final BitmapPool byteBufferDecoder;
    public final ArrayPool arrayPool;
    public final ArrayList parsers;

    public StreamGifDecoder(ArrayList list, BitmapPool byteBufferDecoder, ArrayPool arrayPool) {
        this.parsers = list;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final Resource decode(Object obj, int width, int height, DecodeOptions options) {
        InputStream stream = (InputStream) obj;
        ByteArrayOutputStream byteArrayOs = new ByteArrayOutputStream(16384);
        byte[] data;
        try {
            byte[] bytes = new byte[16384];
            int read = 0;
            // Copies in 16384-byte chunks until read returns -1. An empty stream gives an empty
            // array, which is still passed on.
            while (true) {
                read = stream.read(bytes);
                if (read == -1) {
                    break;
                }
                byteArrayOs.write(bytes, 0, read);
            }
            byteArrayOs.flush();
            data = byteArrayOs.toByteArray();
        } catch (IOException e) {
            // A read failure is logged at warning level (5) when that level is enabled, and decode
            // then returns null instead of throwing.
            data = null;
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        Resource result;
        if (data != null) {
            result = this.byteBufferDecoder.decode(ByteBuffer.wrap(data), width, height, options);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public final boolean handles(Object in, DecodeOptions options) throws IOException {
        // Type detection reads from the stream using the array pool, and any type other than GIF
        // gives false.
        return !((Boolean) options.get(GifOptions.disableAnimation)) && !(Checks.getImageType(this.parsers, (InputStream) in, this.arrayPool) != ImageHeaderParser$ImageType.GIF);
    }
}
