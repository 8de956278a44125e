/*
 * Holds a list answer of company records and turns each record into a Company. toCompany builds a
 * new Company keyed by the record's id, while updateCompany writes the same values into an
 * existing Company and keeps its id. Both end with prepare() once every field is set.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.List;

import unnamed.Company;

public class RawGetCompanies extends RawApiAnswer {

    /**
     * Records of the answer; each one is converted on its own by toCompany or updateCompany.
     */
    public List<GetCompaniesRecordItem> RECORDITEMS;

    /**
     * The count sent with the answer; it is a separate value and is not derived from
     * RECORDITEMS.size().
     */
    public int RECORDCOUNT;


    public static class GetCompaniesRecordItem {
        public long id;
        public String contacts_ru;
        public String name_ru;
        public String name_en;
        public String shortname_ru;
        public String shortname_en;
        public String description_ru;
        public String description_en;
        public String shortdesc_ru;
        public String shortdesc_en;
        public String image;
        public String logo;
        public String integration_key;
        public String website;
        public String email;
        public String contacts_en;
        public String link_pres;
        public String phone;
        public String link_video;

        public Integer country_id;
        public String name_lang3;
        public String shortname_lang3;
        public String description_lang3;
        public String shortdesc_lang3;
        public String contacts_lang3;

        /**
         * Creates a Company keyed by id and copies the text fields into it. Contacts go through
         * the setContacts* setters rather than plain assignment, and logo becomes logoUrl.
         */
        public Company toCompany() {
            Company c = new Company(id);
            c.phone = phone;
            c.nameRu = name_ru;
            c.nameEn = name_en;
            c.shortNameRu = shortname_ru;
            c.shortNameEn = shortname_en;
            c.descriptionRu = description_ru;
            c.descriptionEn = description_en;
            c.shortDescRu = shortdesc_ru;
            c.shortDescEn = shortdesc_en;
            c.image = image;
            c.logoUrl = logo;
            c.website = website;
            c.email = email;
            c.setContactsRu(contacts_ru);
            c.setContactsEn(contacts_en);
            c.linkPres = link_pres;
            c.linkVideo = link_video;
            c.countryId = country_id;
            c.shortNameLang3 = shortname_lang3;
            c.descriptionLang3 = description_lang3;
            c.shortDescLang3 = shortdesc_lang3;
            c.setContactsLang3(contacts_lang3);

            // prepare() comes after all assignments so that it works on the values just copied.
            c.prepare();
            return c;
        }

        /**
         * Refreshes an existing Company in place from this record, and c keeps its own id. Any
         * copied field that is null in the record replaces the old value with null.
         */
        public void updateCompany(Company c) {
            c.nameRu = name_ru;
            c.nameEn = name_en;
            c.shortNameRu = shortname_ru;
            c.shortNameEn = shortname_en;
            c.descriptionRu = description_ru;
            c.descriptionEn = description_en;
            c.shortDescRu = shortdesc_ru;
            c.shortDescEn = shortdesc_en;
            c.image = image;
            c.logoUrl = logo;
            c.website = website;
            c.email = email;
            c.setContactsRu(contacts_ru);
            c.setContactsEn(contacts_en);
            c.linkPres = link_pres;
            c.phone = phone;
            c.linkVideo = link_video;
            c.countryId = country_id;
            c.shortNameLang3 = shortname_lang3;
            c.descriptionLang3 = description_lang3;
            c.shortDescLang3 = shortdesc_lang3;
            c.setContactsLang3(contacts_lang3);

            // Called last, as in toCompany, so that the Company already holds all the new values.
            c.prepare();
        }
    }
}
