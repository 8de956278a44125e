package unnamed;

import com.google.firebase.encoders.DataEncoder;

/**
 * How logged events are uploaded: the read timeout and the JSON encoder of a batch.
 */
public abstract class TransportConfig {
    public int readTimeout;
    public DataEncoder dataEncoder;
}
