package unnamed;

/**
 * A note, photo or file attached to a meeting (table ManagerMeetsExt).
 */
public final class ManagerMeetExt {
    public long id;
    public long apiMeetExtId;
    public long internalMeetId;
    public long type;
    public long dateCreated;
    public long dateCheck;
    public String message;
    public String filePath;
    public int trash;
    public long authorId;
}
