package unnamed;

import org.json.JSONObject;

/**
 * A visitor profile fetched by the code on a scanned badge (table CodeUserProfiles). json is the
 * profile as the server sends it: {"RECORDITEMS": {field: value}, "FIELDNAMES": {field: title}};
 * prepare() takes the name, company, post and avatar out of it.
 */
public final class CodeUserProfile {
    public int id;
    public int expoId;
    public String code;
    public String json;
    public String fullName;
    public String company;
    public String post;
    public String avatarPath;
    public String searchText;
    public Integer visitorStatusId;

    /** Fills the fields that json holds; call after json is set. A malformed json leaves them. */
    public void prepare() {
        try {
            JSONObject items = new JSONObject(json).getJSONObject("RECORDITEMS");
            StringBuilder name = new StringBuilder();
            for (String part : new String[]{items.optString("lastname"), items.optString("firstname"), items.optString("secondname")}) {
                if (!part.isEmpty()) {
                    name.append(name.length() > 0 ? " " : "").append(part);
                }
            }
            fullName = name.toString();
            company = items.optString("company", null);
            post = items.optString("post", null);
            avatarPath = items.optString("avatar", null);
            searchText = StringUtils2.searchText(fullName, company, post);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
