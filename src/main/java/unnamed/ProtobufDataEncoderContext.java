package unnamed;

import java.io.OutputStream;
import java.util.HashMap;

/**
 * Where an object is encoded as protobuf: the stream and the encoders of each class.
 */
public final class ProtobufDataEncoderContext {
    public final OutputStream output;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final FallbackEncoder fallbackEncoder;

    public ProtobufDataEncoderContext(OutputStream output, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
