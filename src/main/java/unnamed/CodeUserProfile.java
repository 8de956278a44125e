package unnamed;

/**
 * A visitor profile fetched by the code on a scanned badge (table CodeUserProfiles).
 */
public final class CodeUserProfile {
    public int id;
    public int expoId;
    public String code;
    public String message;
    public String fullName;
    public String company;
    public String post;
    public String searchText;
    public Integer visitorStatusId;
}
