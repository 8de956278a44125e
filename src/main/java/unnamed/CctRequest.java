package unnamed;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;

import java.net.URL;

/**
 * One upload of logged events: where it goes, the batch, and the API key sent with it.
 */
public final class CctRequest {
    public final URL url;
    public final BatchedLogRequest payload;
    public final String apiKey;

    public CctRequest(URL url, BatchedLogRequest payload, String apiKey) {
        this.url = url;
        this.payload = payload;
        this.apiKey = apiKey;
    }
}
