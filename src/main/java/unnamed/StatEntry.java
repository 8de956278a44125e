package unnamed;

/**
 * One usage event for the statistics (table Stat): what was done (actionKey) on which view.
 */
public final class StatEntry {
    public int id;
    public String actionKey;
    public String viewKey;
    public long viewId;
    public long viewId2;
    public long timestamp;
}
