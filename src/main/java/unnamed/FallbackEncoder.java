package unnamed;

import java.io.IOException;

/**
 * Encodes objects of one class into a protobuf context.
 */
public interface FallbackEncoder {
    void encode(Object obj, ProtobufDataEncoderContext context) throws IOException;
}
