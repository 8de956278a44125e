package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * An item of an event's programme (table ExpoProgramItems): a session, talk or tour. Times are
 * milliseconds; speakersList holds the ids of its speakers, separated by commas.
 */
public final class ProgramItem {
    public long id;
    public long expositionId;
    public long startTime;
    public long endTime;
    public Date startDate;
    public Date endDate;
    public String name;
    public String nameEn;
    public String nameLang3;
    public String prename;
    public String prenameEn;
    public String prenameLang3;
    public String labels;
    public long companyId;
    public String description;
    public String descriptionEn;
    public String descriptionLang3;
    public String hallName;
    public String hallEnName;
    public String hallLang3Name;
    public String chatAlias;
    public long calendarEventId;
    public String link;
    public int typeId;
    public boolean published;
    public String speakersList;
    public String questionsList;
    public float avgRating;
    public float userRating;
    public String ratingComment;
    public String dirs;
    public String image;
    public String className;
    public String searchText;
    public Company company;
    public HashSet<Long> favoriteExpositionIds = new HashSet<>();
    public ArrayList<Speaker> speakers = new ArrayList<>();

    /**
     * Fills speakers with those of speakersList that the map holds, in the list's order.
     */
    public void attachSpeakers(HashMap<Integer, Speaker> speakersById) {
        speakers.clear();
        if (speakersList == null) {
            return;
        }
        for (String id : speakersList.split("[^0-9]+")) {
            if (!id.isEmpty()) {
                Speaker speaker = speakersById.get(Integer.valueOf(id));
                if (speaker != null) {
                    speakers.add(speaker);
                }
            }
        }
    }

    public String getLocalizedName(AppSettings2 settings) {
        return settings.pickLocalizedText(name, nameEn, nameLang3);
    }

    public String getDescription(AppSettings2 settings) {
        return settings.pickLocalizedText(description, descriptionEn, descriptionLang3);
    }

    /** The item's category, the text shown before its name. */
    public String getCategoryName(AppSettings2 settings) {
        return settings.pickLocalizedText(prename, prenameEn, prenameLang3);
    }

    public Date getStartDate() {
        if (startDate == null) {
            startDate = new Date(startTime);
        }
        return startDate;
    }

    public Date getEndDate() {
        if (endDate == null) {
            endDate = new Date(endTime);
        }
        return endDate;
    }

    /** Builds searchText from the names, descriptions and hall names; call after the fields are set. */
    public void prepare() {
        searchText = StringUtils2.searchText(name, nameEn, nameLang3, prename, prenameEn, prenameLang3,
                description, descriptionEn, descriptionLang3, hallName, hallEnName, hallLang3Name, labels);
    }
}
