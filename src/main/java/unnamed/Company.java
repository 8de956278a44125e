package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;

/**
 * A company: an exhibitor, organiser or a programme item's company (table Companies).
 */
public final class Company {
    public final long id;
    public String nameRu;
    public String nameEn;
    public String nameLang3;
    public String shortNameRu;
    public String shortNameEn;
    public String shortNameLang3;
    public String descriptionRu;
    public String descriptionEn;
    public String descriptionLang3;
    public String shortDescRu;
    public String shortDescEn;
    public String shortDescLang3;
    public String image;
    public String logoUrl;
    public String website;
    public String email;
    public String phone;
    public String contactsRu;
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

    public void setContactsRu(String contactsRu) {
        this.contactsRu = contactsRu;
    }

    public void setContactsEn(String contactsEn) {
        this.contactsEn = contactsEn;
    }

    public void setContactsLang3(String contactsLang3) {
        this.contactsLang3 = contactsLang3;
    }

    /** The name in the chosen language. */
    public String getName(AppSettings2 settings) {
        return settings.pickLocalizedText(nameRu, nameEn, nameLang3);
    }

    /** Builds searchText from the names and short descriptions; call after the fields are set. */
    public void prepare() {
        searchText = StringUtils2.searchText(nameRu, nameEn, nameLang3, shortNameRu, shortNameEn, shortNameLang3, shortDescRu, shortDescEn, shortDescLang3);
    }

    /** The persons of personsJson (a JSON array); empty when it is missing or malformed. */
    public ArrayList<PersonInfo> getPersons() {
        ArrayList<PersonInfo> persons = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(personsJson);
            for (int i = 0; i < array.length(); i++) {
                persons.add(new PersonInfo(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return persons;
    }
}
