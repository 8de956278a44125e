package unnamed;

/**
 * A file of the event that the app downloads: its address.
 */
public final class ScheduleEntry {
    public String url;
}
