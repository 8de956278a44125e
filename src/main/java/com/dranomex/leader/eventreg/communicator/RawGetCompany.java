/*
 * Holds a single company answer whose fields are upper-case top-level keys, and turns it into a
 * new Company through toCompany.
 */
package com.dranomex.leader.eventreg.communicator;

import unnamed.Company;

public class RawGetCompany extends RawApiAnswer {

    public long ID;
    public String CONTACTS_RU;
    public String NAME_RU;
    public String NAME_EN;
    public String SHORTNAME_RU;
    public String SHORTNAME_EN;
    public String DESCRIPTION_RU;
    public String DESCRIPTION_EN;
    public String SHORTDESC_RU;
    public String SHORTDESC_EN;
    public String IMAGE;
    public String LOGO;
    public String WEBSITE;
    public String EMAIL;
    public String CONTACTS_EN;
    public String LINK_PRES;
    public String LINK_VIDEO;

    public Integer COUNTRY_ID;
    public String NAME_LANG3;
    public String SHORTNAME_LANG3;
    public String DESCRIPTION_LANG3;
    public String SHORTDESC_LANG3;
    public String CONTACTS_LANG3;

    /**
     * Copies the upper-case fields into a Company keyed by ID, using the setContacts* setters for
     * contacts and LOGO as logoUrl. There is no phone field here, so c.phone is not set.
     */
    public Company toCompany() {
        Company c = new Company(ID);
        c.nameRu = NAME_RU;
        c.nameEn = NAME_EN;
        c.shortNameRu = SHORTNAME_RU;
        c.shortNameEn = SHORTNAME_EN;
        c.descriptionRu = DESCRIPTION_RU;
        c.descriptionEn = DESCRIPTION_EN;
        c.shortDescRu = SHORTDESC_RU;
        c.shortDescEn = SHORTDESC_EN;
        c.image = IMAGE;
        c.logoUrl = LOGO;
        c.website = WEBSITE;
        c.email = EMAIL;
        c.setContactsRu(CONTACTS_RU);
        c.setContactsEn(CONTACTS_EN);
        c.linkPres = LINK_PRES;
        c.linkVideo = LINK_VIDEO;
        c.countryId = COUNTRY_ID;
        c.shortNameLang3 = SHORTNAME_LANG3;
        c.descriptionLang3 = DESCRIPTION_LANG3;
        c.shortDescLang3 = SHORTDESC_LANG3;
        c.setContactsLang3(CONTACTS_LANG3);

        // prepare() runs after every assignment so that it sees the finished values.
        c.prepare();
        return c;
    }
}
