/*
 * Encodes one value for the current fieldDescriptor by forwarding it to the shared
 * ProtobufDataEncoderContext, both calls passing inlineFlag. Strings go through encodeObject, and
 * booleans go through encodeInt as 1 or 0. After one value, valueEncoded makes every further
 * encode throw, so the flag has to be cleared before this context can be reused.
 */
package unnamed;

import java.io.IOException;

public final class ValueEncoderContext implements ValueEncoderContextType {
  public boolean valueEncoded = false;
  public boolean inlineFlag = false;
  public FieldDescriptor fieldDescriptor;
  public final ProtobufDataEncoderContext objectEncoder;

  public ValueEncoderContext(ProtobufDataEncoderContext objectEncoder) {
    this.objectEncoder = objectEncoder;
  }

  @Override
  public ValueEncoderContextType encodeString(String string) throws IOException {
    if (!valueEncoded) {
      valueEncoded = true;
      objectEncoder.encodeObject(fieldDescriptor, string, inlineFlag);
      return this;
    } else {
      throw new RetryableNetworkException("Cannot encode a second value in the ValueEncoderContext");
    }
  }

  @Override
  public ValueEncoderContextType encodeBoolean(boolean bool) throws IOException {
    if (!valueEncoded) {
      valueEncoded = true;
      objectEncoder.encodeInt(fieldDescriptor, bool ? 1 : 0, inlineFlag);
      return this;
    } else {
      throw new RetryableNetworkException("Cannot encode a second value in the ValueEncoderContext");
    }
  }
}
