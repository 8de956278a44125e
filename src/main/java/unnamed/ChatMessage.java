package unnamed;

/**
 * A chat message (table ChatMsg): rowId is the local row, id the server's.
 */
public final class ChatMessage {
    public long rowId;
    public long id;
    public long expositionId;
    public long fromUser;
    public long toUser;
    public String message;
    public long sent;
    public long read;
    public boolean toUpload;
    public String lastName;
    public String firstName;
    public String secondName;
    public String company;
    public String post;
    public String avatar;
    public String action;
    public Integer gotoId;
    public Integer published;
    public Integer trash;
    public long readDate;
}
