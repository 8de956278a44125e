package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Single-method callback that receives the Status passed on each change.
 */
public interface SelectionListener {
    void onChanged(Status status2);
}
