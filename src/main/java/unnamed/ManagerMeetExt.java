package unnamed;

/**
 * A note, photo or file attached to a meeting (table ManagerMeetsExt).
 */
public final class ManagerMeetExt {
    public long id = -1L;
    public long apiMeetExtId = -1L;
    public long internalMeetId;
    public long type;
    public long dateCreated;
    public long dateCheck;
    public String message;
    public String filePath;
    public long trash;
    public long authorId;

    /**
     * The file's address on the server: filePath itself when it is a URL, else the path under the
     * API host.
     */
    public String getUrl() {
        if (filePath == null || filePath.startsWith("http://") || filePath.startsWith("https://")) {
            return filePath;
        }
        return AppSettings2.instance.getApiHost() + filePath;
    }
}
