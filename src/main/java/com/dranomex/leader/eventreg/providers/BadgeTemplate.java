/*
 * Holds one badge template: its id, expo id, visitor status id, width and height, and a list of
 * field records, each with a position, size, text and style values. The field list is filled from
 * a JSON array string by loadFields, and written back to a JSON array string by getFieldsString
 * using each record's toJSON. JSON errors are printed and swallowed at each level, so a bad input
 * gives a partial list or partly filled records instead of an exception.
 */
package com.dranomex.leader.eventreg.providers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BadgeTemplate {
    private Integer mId;
    private Long    mExpoId;
    private Integer mVisitorStatusId;
    private Integer mTemplateWidth;
    private Integer mTemplateHeight;
    private ArrayList<BadgeTemplateFieldRecordItem> mFields;

    public BadgeTemplate(){
        // The list starts empty, so getFieldsString returns "[]" until fields are loaded.
        mFields = new ArrayList<>();
    }

    public Long getExpoId() {
        return mExpoId;
    }

    public ArrayList<BadgeTemplateFieldRecordItem> getFields() {
        // Returns the live list, so changes made by callers change this template.
        return mFields;
    }

    public String getFieldsString() {
        JSONArray fields = new JSONArray();
        // Records are written in list order, so a load followed by this call keeps the field
        // order.
        for (BadgeTemplate.BadgeTemplateFieldRecordItem field: mFields)
            fields.put(field.toJSON());
        return fields.toString();
    }

    public Integer getId() {
        return mId;
    }

    public Integer getTemplateHeight() {
        return mTemplateHeight;
    }

    public Integer getTemplateWidth() {
        return mTemplateWidth;
    }

    public Integer getVisitorStatusId() {
        return mVisitorStatusId;
    }

    public void loadFields(String fields){
        try {
            // Clears the list first, so each call replaces the fields; if parsing then fails, the
            // list keeps only the records added before the error.
            mFields.clear();

            JSONArray  array = new JSONArray(fields);
            JSONObject row;

            for(int i=0; i<array.length(); i++) {
                row = array.getJSONObject(i);

                // A record is added even if its own parsing stopped partway.
                mFields.add(new BadgeTemplate.BadgeTemplateFieldRecordItem(row));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setExpoId(Long expoId) {
        this.mExpoId = expoId;
    }

    public void setId(Integer id) {
        this.mId = id;
    }

    public void setTemplateHeight(Integer templateHeight) {
        this.mTemplateHeight = templateHeight;
    }

    public void setTemplateWidth(Integer templateWidth) {
        this.mTemplateWidth = templateWidth;
    }

    public void setVisitorStatusId(Integer visitorStatusId) {
        this.mVisitorStatusId = visitorStatusId;
    }

    public static class BadgeTemplateFieldRecordItem {
        public Integer x;
        public Integer y;
        public Integer width;
        public Integer height;
        public String name;
        public String value;
        public Integer fontsize;
        public Integer bold;
        public Integer capitalized;
        public Integer textalign;
        public Integer italic;
        public Integer underline;
        public String fontfamily;
        public String color;
        public Integer border;
        public Integer borderwidth;

        public BadgeTemplateFieldRecordItem () {

        }

        public BadgeTemplateFieldRecordItem (JSONObject obj){
            try {
                // Each getInt and getString throws when its key is missing or has the wrong type,
                // so the first failure leaves that field and all later ones null.
                x = obj.getInt("x");
                y = obj.getInt("y");
                name = obj.getString("name");
                value = obj.getString("value");
                width = obj.getInt("width");
                height = obj.getInt("height");
                fontsize = obj.getInt("fontsize");
                bold = obj.getInt("bold");
                capitalized = obj.getInt("capitalized");
                textalign = obj.getInt("textalign");
                italic = obj.getInt("italic");
                underline = obj.getInt("underline");
                fontfamily = obj.getString("fontfamily");
                color = obj.getString("color");
                border = obj.getInt("border");
                borderwidth = obj.getInt("borderwidth");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public JSONObject toJSON(){
            JSONObject obj = new JSONObject();
            try {
                // Any field that is still null is left out of the output object, since put with a
                // null value removes the key.
                obj.put("x", x);
                obj.put("y", y);
                obj.put("name", name);
                obj.put("value", value);
                obj.put("width", width);
                obj.put("height", height);
                obj.put("fontsize", fontsize);
                obj.put("bold", bold);
                obj.put("capitalized", capitalized);
                obj.put("textalign", textalign);
                obj.put("italic", italic);
                obj.put("underline", underline);
                obj.put("fontfamily", fontfamily);
                // A color exactly four characters long gets "000" appended; for example, "#F00"
                // becomes "#F00000", and other lengths are written unchanged.
                obj.put("color", color!=null && color.length()==4 ? color+"000":color);
                obj.put("border", border);
                obj.put("borderwidth", borderwidth);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj;
        }
    }


}
