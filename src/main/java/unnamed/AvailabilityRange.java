package unnamed;

import java.util.Date;

/**
 * A staff member's working hours on one day, for booking meetings.
 */
public final class AvailabilityRange {
    public Date startTime;
    public Date endTime;
}
