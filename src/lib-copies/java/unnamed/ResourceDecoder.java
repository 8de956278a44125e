/*
 * Decoder contract: check a source with handles, then decode it at a size.
 */
package unnamed;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object obj, DecodeOptions options) throws IOException;

    Resolvable decode(Object obj, int width, int height, DecodeOptions options) throws IOException;
}
