package unnamed;

/**
 * A chat message (table ChatMsg): rowId is the local row, id the server's.
 */
public final class ChatMessage {
    public long rowId;
    public long id;
    public long expoId;
    public long fromUser;
    public long toUser;
    public String message;
    public long sent;
    public long read;
    public boolean toUpload;
    public String lastname;
    public String firstname;
    public String secondname;
    public String company;
    public String post;
    public String avatar;
    public String actionCol;
    public Integer gotoId;
    public Integer published;
    public Integer trash;
    public long readDate;
}
