package unnamed;

/**
 * A broadcast of an event (table Broadcasts): its name and link in each language; timestamp is
 * its id. Only timestamp is fixed. The text fields start null and are assigned after construction.
 */
public final class RecordInfo {
    public final long timestamp;
    public String nameLang3;
    public String name;
    public String linkEn;
    public String link;
    public String nameEn;
    public String linkLang3;

    public RecordInfo(long timestamp) {
        this.timestamp = timestamp;
    }
}
