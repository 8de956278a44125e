package unnamed;

/**
 * The Long and Integer fields are boxed and may be null; check before unboxing.
 */
public final class ConfigRecord extends SyncState {
    public long id;
    public long sourceId;
    public long date;
    public String cardGuid;
    public boolean flag;
    public String iconUrl;
    public Long timestamp;
    public String url;
    public Integer sortOrder;
    public String label;
    public Integer maxCount;
    /** Text put before the meeting date, which is then shown as a date rather than relative. */
    public String prefix;
}
