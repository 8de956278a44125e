/*
 * Holds one exposition answer with upper-case top-level fields and turns it into an EventConfig.
 * toExposition copies the text fields, reduces DOP_LINK to its link target, prefixes the image
 * paths with the API host and parses the start and end dates. It builds the search index last.
 */
package com.dranomex.leader.eventreg.communicator;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppSettings2;
import unnamed.EventConfig;
import unnamed.NetworkUtils;

public class RawGetExposition extends RawApiAnswer {

    public long ID;
    public String ALIAS;
    public long STATUS_ID;
    public String NAME_RU;
    public String NAME_EN;
    public String SHORTNAME_RU;
    public String SHORTNAME_EN;
    public String GUID;
    public String DATESTART;
    public String DATEEND;
    public String RUBRICATORS;
    public String ADDRESS;
    public long OWNER_ID;
    public long SUBJECT_ID;
    public String DESCRIPTION_RU;
    public String DESCRIPTION_EN;
    public String CONTACTS_RU;
    public String CONTACTS_EN;
    public String CITY;
    public long COMPANY_ID;
    public String DOP_LINK;
    public long APPROVALS_ID;
    public long DURATION_ID;
    public String STAND_COVER;
    public String STAND_COVER_EN;
    public String IMAGE;
    public String LOGO;
    public long PUBLISHED;
    public String CREATED;
    public String MODIFIED;
    public long MODIFIED_BY;
    public String WEBSITE;
    public long GEOTYPE_ID;
    public long PRIVATE;

    public String NAME_LANG3;
    public String SHORTNAME_LANG3;
    public String DESCRIPTION_LANG3;
    public String CONTACTS_LANG3;
    public String STAND_COVER_LANG3;

    public EventConfig toExposition(Context context) {
        EventConfig ec = new EventConfig(ID);
        ec.titleRu = NAME_RU;
        ec.titleEn = NAME_EN;
        ec.shortName = SHORTNAME_RU;
        ec.shortNameEn = SHORTNAME_EN;
        ec.description = DESCRIPTION_RU;
        ec.descriptionEn = DESCRIPTION_EN;
        ec.city = CITY;
        ec.address = ADDRESS;
        ec.contacts = CONTACTS_RU;
        ec.contactsEn = CONTACTS_EN;
        ec.website = WEBSITE;

        ec.nameLang3 = NAME_LANG3;
        ec.shortNameLang3 = SHORTNAME_LANG3;
        ec.descriptionLang3 = DESCRIPTION_LANG3;
        ec.contactsLang3 = CONTACTS_LANG3;

        ec.companyId = COMPANY_ID;

        // DOP_LINK holds an HTML anchor; keep only its href target
        if (DOP_LINK != null) {
            // The whole string must match, and . does not cross line breaks, so a DOP_LINK with a
            // line break or a single-quoted href leaves dopLink unset. For example, <a
            // href="/page">More</a> gives /page. With two hrefs, the greedy .* picks the last one.
            Pattern pat = Pattern.compile(".*href=\"([^\"]*)\".*");
            Matcher mat = pat.matcher(DOP_LINK);
            if (mat.matches()) {
                ec.dopLink = mat.group(1);
            }
        }

        // IMAGE and LOGO are appended to the host as they are; a null value gives the host
        // followed by the text null.
        ec.imageUrl = AppSettings2.getInstance(context).getApiHost() + IMAGE;
        ec.logoUrl = AppSettings2.getInstance(context).getApiHost() + LOGO;
        ec.startTime = NetworkUtils.parseDate(DATESTART);
        ec.endTime = NetworkUtils.parseDate(DATEEND);
        // Called last, once all fields are filled.
        ec.buildSearchIndex();

        return ec;
    }
}
