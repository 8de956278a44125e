/*
 * Result status type that hands a Play services Status to its superclass.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusException extends ResultStatus {
    public StatusException(Status status) {
        super(status);
    }
}
