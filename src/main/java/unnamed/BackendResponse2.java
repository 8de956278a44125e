package unnamed;

import java.net.URL;

/**
 * The answer to an upload of logged events: the HTTP code, where a redirect points, and how long
 * to wait before the next upload.
 */
public final class BackendResponse2 {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public BackendResponse2(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
