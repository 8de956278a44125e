package unnamed;

/**
 * The transport's store of events to send: its database.
 */
public abstract class LogEventStore {
    public LogDatabaseHelper logDatabaseHelper;
}
