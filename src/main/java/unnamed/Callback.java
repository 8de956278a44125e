package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Single-method callback that receives a Status result.
 */
public interface Callback {
    void accept(Status status2);
}
