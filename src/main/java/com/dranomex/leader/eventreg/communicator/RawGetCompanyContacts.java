/*
 * Holds the contact persons of a company answer and serialises them to JSON text with org.json.
 * getPersonsJSONString walks RECORDITEMS, asks each CompanyPersonRecordItem for its JSONObject,
 * and joins the results into one JSONArray string.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RawGetCompanyContacts extends RawApiAnswer {
    public static final String PERSONS_JSON_KEY = "persons";

    public List<CompanyPersonRecordItem> RECORDITEMS;

    /**
     * Returns the persons as a JSON array string in list order. An empty list gives [], and a null
     * RECORDITEMS throws NullPointerException in the loop.
     */
    public String getPersonsJSONString() {
        JSONArray jsonArray = new JSONArray();
        for (CompanyPersonRecordItem record : RECORDITEMS) {
            jsonArray.put(record.toJSONObject());
        }
        return jsonArray.toString();
    }

    public static class CompanyPersonRecordItem {
        public Long user_id;
        public Long company_id;
        public String lastname;
        public String firstname;
        public String secondname;
        public String avatar;
        public String post;
        public String email;
        public String phone;
        public String mobilephone;
        public String whatsapp;
        public String telegram;
        public String trash;

        /**
         * Builds one person object; company_id is not written. In org.json, putting a null value
         * removes the key, so null fields are absent from the output.
         */
        public JSONObject toJSONObject() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("user_id", user_id);
                obj.put("lastname", lastname);
                obj.put("firstname", firstname);
                obj.put("secondname", secondname);
                obj.put("avatar", avatar);
                obj.put("post", post);
                obj.put("email", email);
                obj.put("phone", phone);
                obj.put("mobilephone", mobilephone);
                obj.put("whatsapp", whatsapp);
                obj.put("telegram", telegram);
                // Only the exact string 1 maps to true and any other text to false. trash must not
                // be null, because equals is called on it and only JSONException is caught.
                obj.put("trash", trash.equals("1") ? true : false);
            } catch (JSONException e) {
                // On a JSONException the stack trace is printed and the partly filled object is
                // still returned.
                e.printStackTrace();
            }
            return obj;
        }
    }

    public static class CompanyContactsRecordItem {
        public String company_contacts;
        public String contacts_en;
        public String company_website;
        public String company_email;
        public String company_logo;
        public String company_name;
        public String company_shortdesc;
        public String shortdesc_en;
        public String shortname_en;
        public List<CompanyPersonRecordItem> persons;
    }
}
