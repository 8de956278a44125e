package unnamed;

import java.util.Map;

/**
 * Told the outcome of an upload of the analytics queue: the HTTP status, or the error, and the
 * response's body and headers.
 */
public interface UploadResultCallback {
    void onUploadResult(String appId, int status, Throwable error, byte[] body, Map headers);
}
