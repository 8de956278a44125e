/*
 * Holds a user-profile answer from the API as two string maps plus a record count. It can write
 * the maps back out as JSON or read the visitor status from them. getJSONString nests RECORDITEMS
 * and FIELDNAMES as objects under matching keys, and getVisitorCardId reads the visitor_status_id
 * entry of RECORDITEMS. Both read the public fields directly, so the maps must be filled before
 * either is called.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RawIndex2GetUserProfile extends RawApiAnswer {
    public Map<String, String> RECORDITEMS;
    public Map<String, String> FIELDNAMES;
    public int RECORDCOUNT;

    /**
     * Key names for the profile maps; in this class only VISITOR_STATUS_ID is read, as a key into
     * RECORDITEMS.
     */
    public static final String KEY_PASS = "KeyPass";
    public static final String RECORDITEMS_KEY = "RECORDITEMS";
    public static final String FIELDNAMES_KEY = "FIELDNAMES";
    public static final String VISITOR_STATUS_ID = "visitor_status_id";
    public static final String FIO_ALIAS_KEY = "FIO";
    public static final String FIRSTNAME_ALIAS_KEY = "firstname";
    public static final String SECONDNAME_ALIAS_KEY = "secondname";
    public static final String LASTNAME_ALIAS_KEY = "lastname";
    public static final String EMAIL_ALIAS_KEY = "email";
    public static final String COUNTRY_ALIAS_KEY = "country";
    public static final String COMPANY_ALIAS_KEY = "company";
    public static final String POST_ALIAS_KEY = "post";
    public static final String PHONE_ALIAS_KEY = "phone";
    public static final String MOBILE_PHONE_ALIAS_KEY = "mobilephone";
    public static final String AVATAR_ALIAS_KEY = "avatar";
    public static final String WEBSITE_ALIAS_KEY = "website";
    public static final String INNOPROM_AC_CODE_KEY = "ac_code";
    public static final String EMAIL2_ALIAS_KEY = "email2";

    public String getJSONString() {
        try {
            final JSONObject rootObject = new JSONObject();
            final JSONObject recordItemsObject = new JSONObject();
            final JSONObject fieldNamesObject = new JSONObject();
            // The nested objects are attached while still empty; put keeps that same object, so
            // entries added by the loops below appear in the root. Both maps must be non-null,
            // because a null one throws NullPointerException, which the JSONException handler does
            // not catch.
            rootObject.put(RECORDITEMS_KEY, recordItemsObject);
            rootObject.put(FIELDNAMES_KEY, fieldNamesObject);
            for (Map.Entry<String, String> recordItem : this.RECORDITEMS.entrySet()) {
                recordItemsObject.put(recordItem.getKey(), recordItem.getValue());
            }
            for (Map.Entry<String, String> fieldName : this.FIELDNAMES.entrySet()) {
                fieldNamesObject.put(fieldName.getKey(), fieldName.getValue());
            }
            return rootObject.toString();
        } catch (JSONException ex) {
            ex.toString();
            return null;
        }
    }

    /**
     * Получить статус посетителя (вид регистрации)
     *
     * @return идентификатор статуса посетителя или -1, если его не удалось получить
     */
    public int getVisitorCardId() {
        // Any failure yields -1. A missing key hands parseInt a null, which throws
        // NumberFormatException, and text such as "abc" does the same; "3" returns 3.
        try {
            return Integer.parseInt(this.RECORDITEMS.get(VISITOR_STATUS_ID));
        } catch (final Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }
}
