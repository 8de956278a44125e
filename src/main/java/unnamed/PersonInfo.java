/*
 * Reads one contact person out of a JSONObject into final fields, once, at construction. It also
 * builds a display name from the three name parts; PersonListAdapter shows these fields.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A contact person of a company, one entry of its persons JSON (see
 * RawGetCompanyContacts.CompanyPersonRecordItem.toJSONObject for the keys).
 */
public final class PersonInfo {
    public final long userId;
    public final String lastName;
    public final String firstName;
    public final String secondName;
    public final String avatar;
    public final String post;
    public final String email;
    public final String phone;
    public final String mobilePhone;
    public final String whatsapp;
    public final String telegram;
    public final boolean trash;

    /**
     * Missing keys never throw: the strings become null, user_id becomes 0 and trash becomes
     * false.
     */
    public PersonInfo(JSONObject json) {
        userId = json.optLong("user_id");
        lastName = json.optString("lastname", null);
        firstName = json.optString("firstname", null);
        secondName = json.optString("secondname", null);
        avatar = json.optString("avatar", null);
        post = json.optString("post", null);
        email = json.optString("email", null);
        phone = json.optString("phone", null);
        mobilePhone = json.optString("mobilephone", null);
        whatsapp = json.optString("whatsapp", null);
        telegram = json.optString("telegram", null);
        trash = json.optBoolean("trash");
    }

    /** Last, first and second name joined by single spaces, empty parts left out. */
    public String getFullName() {
        // The parts "A", null and "C" give "A C". A space goes in only before a part that follows
        // one already written, so the result has no leading or doubled spaces, and empty strings
        // are skipped like null.
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{lastName, firstName, secondName}) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
