package unnamed;

import java.util.HashSet;

/**
 * A company: an exhibitor, organiser or a programme item's company (table Companies).
 */
public final class Company {
    public final long id;
    public String name;
    public String nameEn;
    public String shortName;
    public String shortNameEn;
    public String shortNameLang3;
    public String description;
    public String descriptionEn;
    public String descriptionLang3;
    public String shortDesc;
    public String shortDescEn;
    public String shortDescLang3;
    public String image;
    public String logo;
    public String website;
    public String email;
    public String phone;
    public String contacts;
    public String contactsEn;
    public String contactsLang3;
    public String linkPres;
    public String linkVideo;
    public String personsJson;
    public Integer countryId;
    public String searchText;
    public final HashSet<Long> favoriteExpositionIds = new HashSet<>();

    public Company(long id) {
        this.id = id;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactsEn(String contactsEn) {
        this.contactsEn = contactsEn;
    }

    public void setContactsLang3(String contactsLang3) {
        this.contactsLang3 = contactsLang3;
    }

    /**
     * The name in the chosen language. The database keeps no third-language name, so that
     * language falls back to the English one.
     */
    public String getName(AppSettings2 settings) {
        return settings.pickLocalizedText(name, nameEn, null);
    }

    /** Builds searchText from the names and short descriptions; call after the fields are set. */
    public void prepare() {
        searchText = StringUtils2.searchText(name, nameEn, shortName, shortNameEn, shortNameLang3, shortDesc, shortDescEn, shortDescLang3);
    }
}
