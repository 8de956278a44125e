package unnamed;

/**
 * A visitor's profile entered at registration (table Profiles), sent to the server later. The
 * table's text columns are NOT NULL, so a field a caller leaves unset is stored empty.
 */
public final class RecordData {
    public int id;
    public int expositionId;
    public String cardKey = "";
    public String dateCheck = "";
    public String firstName = "";
    public String secondName = "";
    public String lastName = "";
    public String email = "";
    public String website = "";
    public String mobilePhone = "";
    public String city = "";
    public String company = "";
    public String phone = "";
    public String post = "";
    public String emailBiz = "";
    public String language = "";
    /** The kind of profile the record stands for; MainActivity sets it on a placeholder visitor. */
    public int profileType;
}
