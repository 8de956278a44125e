/*
 * Base for a response body whose bytes all come from source(). byteStream and close both go
 * through it, so subclasses supply only the source, the length and the media type. EMPTY is a
 * shared instance over an empty buffer.
 */
package unnamed;

import java.io.Closeable;
import java.io.InputStream;

public abstract class ResponseBody implements Closeable {
  
  public final InputStream byteStream() {
    return this.source().inputStream();
  }

  @Override
  public void close() {
    IoUtils.closeQuietly(this.source());
  }
  
  public abstract long contentLength();
  
  public abstract MediaType contentType();
  
  public abstract Source2 source();
  
  public BodyReader reader;
  
  public static final EmptyResponseBody EMPTY;
  static {
    ByteString empty = ByteString.EMPTY;
    // getClass() fails fast with NullPointerException if ByteString.EMPTY is null.
    empty.getClass();
    Buffer2 buffer2 = new Buffer2();
    buffer2.write(empty);
    // The reported length comes from the same bytes written into the buffer, so the two always
    // agree.
    long length = empty.bytes.length;
    EMPTY = new EmptyResponseBody(null, length, buffer2);
  }

}
