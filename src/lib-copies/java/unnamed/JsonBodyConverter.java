/*
 * Turns an object into a JSON request body. The encoder writes into a JsonWriter that feeds UTF-8
 * text into an in-memory Buffer2, and the buffer's whole contents become the bytes of a
 * BodyWrapper typed as JSON in UTF-8. Formatting and HTML escaping come from the config, and null
 * members are left out.
 */
package unnamed;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public final class JsonBodyConverter implements Converter {

  public JsonBodyConverter(ConverterConfig c, ObjectEncoder objectEncoder) {
    config = c;
    encoder = objectEncoder;
  }
  
  @Override
  public final Object convert(Object target) {
    Buffer2 buffer = new Buffer2();
    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new BufferOutputStream(buffer), StandardCharsets.UTF_8);
    JsonWriter jsonWriter = new JsonWriter(outputStreamWriter);
    jsonWriter.applyFormatting(this.config.formatting);
    jsonWriter.escapeHtml = this.config.escapeHtml;
    jsonWriter.strictnessMode = 2;
    jsonWriter.writeNulls = false;
    this.encoder.write(jsonWriter, target);
    // Closing must come before the read so that output still held in the writer chain reaches the
    // buffer.
    jsonWriter.close();
    // Reads all buffer.size bytes, so the body holds exactly what the encoder wrote.
    ByteString bytes = buffer.readByteString(buffer.size);
    int i = CoreUtils.state;
    if (bytes != null) {
      return new BodyWrapper(MEDIA_TYPE_JSON, bytes);
    }
    throw null;
  }
  
  public final ObjectEncoder encoder;
  public final ConverterConfig config;
  static {
    RegexWrapper regex = MediaType.REGEX;
    // Parsed once at class load and shared by every body this converter builds.
    MEDIA_TYPE_JSON = ResultContract.parseMediaType("application/json; charset=UTF-8");
  }
  
  public static final MediaType MEDIA_TYPE_JSON;

}
