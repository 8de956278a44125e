/*
 * Holds the API answer listing visitors, as a count plus record items, and converts each record
 * into a VisitorBadge through toVisitor. The converter copies the name, company, contact and label
 * strings onto badge fields and stores the caller's fieldValuesCount in count. It parses the trash
 * and visited strings into the printed and synced flags, then rebuilds the badge's search text.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.VisitorBadge;

public class RawVisitors extends RawApiAnswer {

    public int RECORDCOUNT;
    public List<VisitorRecordItem> RECORDITEMS;

    public static class VisitorRecordItem {
        public int id;
        public int visitor_status_id;
        public int user_id;
        public int exposition_id;
        public String modified;
        public String visited;
        public String trash;
        public String cart_guid;

        public String lastname;
        public String firstname;
        public String secondname;
        public String company;
        public String post;
        public String lastname_en;
        public String firstname_en;
        public String secondname_en;
        public String company_en;
        public String post_en;

        public String lastname_lang3;
        public String firstname_lang3;
        public String secondname_lang3;

        public String speclabel1;
        public String speclabel2;
        public String speclabel3;
        public String email;
        public String phone;
        public String mobilephone;
        public String country;
        public String city;

        public String avatar;
        public String whatsapp;
        public String telegram;
        public String view_contacts;

        public String company_lang3;
        public String post_lang3;

        /**
         * fieldValuesCount comes from the caller and is stored unchanged in visitor.count; nothing
         * in the record supplies it.
         */
        public VisitorBadge toVisitor(int fieldValuesCount) {
            VisitorBadge visitor = new VisitorBadge(id);
            visitor.printCount = visitor_status_id;
            visitor.createdAt = user_id;
            visitor.updatedAt = exposition_id;

            visitor.lastName = lastname;
            visitor.firstName = firstname;
            visitor.middleName = secondname;
            visitor.company = company;
            visitor.post = post;
            visitor.region = lastname_en;
            visitor.street = firstname_en;
            visitor.house = secondname_en;
            visitor.postalCode = company_en;
            visitor.department = post_en;
            visitor.thirdLine = lastname_lang3;
            visitor.firstLine = firstname_lang3;
            visitor.secondLine = secondname_lang3;
            visitor.salutation = company_lang3;
            visitor.suffix = post_lang3;

            visitor.specLabel1 = speclabel1;
            visitor.specLabel2 = speclabel2;
            visitor.specLabel3 = speclabel3;
            visitor.email = email;
            visitor.mobilePhone = mobilephone;
            visitor.country = country;
            visitor.city = city;

            visitor.nickname = avatar;
            visitor.address = whatsapp;
            visitor.comment = telegram;
            visitor.note = view_contacts;

            visitor.count = fieldValuesCount;
            visitor.phone = phone;
            // trash equal to "1" makes printed true and any other number makes it false; text that
            // is not a number, or null, throws NumberFormatException and also gives true.
            try {
                visitor.printed = Integer.parseInt(trash) == 1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                visitor.printed = true;
            }
            // visited follows the same "1" rule for synced, but unparsable or null text gives
            // false instead, with no stack trace printed.
            try {
                visitor.synced = Integer.parseInt(visited) == 1;
            } catch (NumberFormatException e) {
                visitor.synced = false;
            }
            visitor.badgeCode = cart_guid;
            // Runs after every field above is assigned, so whatever the search text is built from
            // is already in place.
            visitor.updateSearchText();
            return visitor;
        }
    }
}
