package unnamed;

/**
 * Only timestamp is fixed. The text fields start null and are assigned after construction.
 */
public final class RecordInfo {
    public final long timestamp;
    public String title;
    public String message;
    public String iconUrl;
    public String link;
    public String summary;
    public String subtitle;
    public String name;
    public String nameEn;
    public String nameLang3;
    public String linkEn;
    public String linkLang3;

    public RecordInfo(long timestamp) {
        this.timestamp = timestamp;
    }
}
