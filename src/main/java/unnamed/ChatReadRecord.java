package unnamed;

/**
 * Chat messages marked read offline (table ChatMsgRead): comma-separated message ids from one user.
 */
public final class ChatReadRecord {
    public int id;
    public String ids;
    public long userId;
}
