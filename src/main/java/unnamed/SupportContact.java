package unnamed;

import org.json.JSONObject;

/**
 * The support phone of an event, from the SUPPORT_PHONE object of its menu config: a line of text
 * and a number, each in Russian and in English. SupportActivity shows it and ClickActionHandler
 * dials it.
 */
public final class SupportContact {
    public String phoneTextRu;
    public String phoneTextEn;
    public String phoneNumberRu;
    public String phoneNumberEn;

    /** Missing keys give empty strings. */
    public static SupportContact parseContact(JSONObject json) {
        SupportContact contact = new SupportContact();
        contact.phoneTextRu = json.optString("TEXT_RU");
        contact.phoneTextEn = json.optString("TEXT_EN");
        contact.phoneNumberRu = json.optString("PHONE_RU");
        contact.phoneNumberEn = json.optString("PHONE_EN");
        return contact;
    }
}
