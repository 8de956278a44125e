/*
 * Immutable entry pairing an API call executor with a priority and the options it is scheduled
 * with.
 */
package unnamed;

public final class ScheduleEntry {

    public final ApiCallExecutor request;
    public final int priority;
    public final ScheduleOptions options;

    public ScheduleEntry(ApiCallExecutor request, int priority, ScheduleOptions options) {
        this.request = request;
        this.priority = priority;
        this.options = options;
    }
}
