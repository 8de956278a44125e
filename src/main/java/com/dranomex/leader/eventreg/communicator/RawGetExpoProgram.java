/*
 * Holds an exposition's program answer and turns each record into a ProgramItem. Text fields that
 * may carry HTML pass through quotFix, which fixes entity case, image paths and speaker avatar
 * markup. The fixed text is written back into the record as well as into the item.
 * toExpoProgramItem builds a fresh item from defaults, while updateExpoProgramItem rewrites an
 * existing one. Both parse dt_start and dt_end with NetworkUtils.parseTime and end with prepare()
 * once every field is set.
 */
package com.dranomex.leader.eventreg.communicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.AppSettings2;
import unnamed.NetworkUtils;
import unnamed.ProgramItem;

public class RawGetExpoProgram extends RawApiAnswer {

    public List<ExpoProgramItemRecordItem> RECORDITEMS;

    public int RECORDCOUNT;

    public static class ExpoProgramItemRecordItem {

        public long id;
        public long exposition_id;
        public String prename;
        public String prename_en;
        public String name;
        public String name_en;
        public String labels;
        public String dt_start;
        public String dt_end;

        public long company_id;
        public String description;
        public String description_en;
        public String hall_name;
        public String hall_en_name;
        public String hall_lang3_name;
        public String link;
        public String image;
        public int published;
        public String chat_aliace;

        public String speakers_list;
        public int type_id;
        public String questions_list;

        public String prename_lang3;
        public String name_lang3;
        public String description_lang3;

        /**
         * class is a Java keyword, so Gson's SerializedName maps the JSON key class onto
         * className.
         */
        @SerializedName("class")
        public String className;
        public String dirs;

        // Normalises escaped quotes, makes image paths absolute and inlines the speaker avatar style
        private String quotFix(String str) {
            // Upper-case &QUOT; is lowered first so that the style replacement, which matches
            // lower-case &quot;, also catches it. A null string stays null.
            if (str != null) {
                // For example, &QUOT;Hi&QUOT; first becomes &quot;Hi&quot;. Then each /images/ is
                // replaced by the host URL from AppSettings2.fixedHostUrl, so /images/a.png
                // becomes that URL followed by a.png. Finally the avatar class attribute is
                // swapped for an inline style prefix that runs into the existing style text.
                return str.replaceAll("&QUOT;", "&quot;")
                        .replaceAll("/images/", AppSettings2.fixedHostUrl("https://eventhost.example/images/"))
                        .replaceAll("class=&quot;speaker_avatar&quot; style=&quot;", "style=&quot;margin: 0 0 auto; width: 64px; height: 64px; background-repeat: no-repeat; background-size: cover; background-position: top center; border-radius: 50%; box-shadow: 1px 2px 7px 0px rgba(0, 0, 0, 0.2); ");
            } else {
                return null;
            }
        }

        /**
         * Builds a new ProgramItem. Defaults are set first, but most are overwritten below, with
         * null wherever the record field is null. ratingComment and calendarEventId keep their
         * defaults, and favoriteExpositionIds and speakers start empty.
         */
        public ProgramItem toExpoProgramItem() {
            ProgramItem pr = new ProgramItem();
            pr.favoriteExpositionIds = new HashSet<>();
            pr.speakers = new ArrayList<>();
            // The values -1, empty strings and false stand for unset fields until the record is
            // copied in below.
            pr.startTime = -1;
            pr.endTime = -1;
            pr.startDate = null;
            pr.endDate = null;
            pr.name = "";
            pr.nameEn = "";
            pr.labels = "";
            pr.companyId = -1;
            pr.description = "";
            pr.descriptionEn = "";
            pr.hallName = "";
            pr.hallEnName = "";
            pr.ratingComment = "";
            pr.link = "";
            pr.speakersList = "";
            pr.prename = "";
            pr.prenameEn = "";
            pr.image = "";
            pr.calendarEventId = -1;
            pr.typeId = -1;
            pr.published = false;

            pr.id = id;

            pr.expositionId = exposition_id;
            // startDate and endDate are cleared and stay null; only the parsed times startTime and
            // endTime are filled.
            pr.startTime = NetworkUtils.parseTime(dt_start);
            pr.startDate = null;
            pr.endTime = NetworkUtils.parseTime(dt_end);
            pr.endDate = null;

            // The prename fields, including prename_lang3 further down, are copied as received and
            // do not pass through quotFix.
            pr.prename = prename;
            pr.prenameEn = prename_en;
            // The chained assignment also stores the fixed text back into this record's field, so
            // the record and the item hold the same string afterwards.
            pr.name = name = quotFix(name);
            pr.nameEn = name_en = quotFix(name_en);
            pr.labels = labels = quotFix(labels);
            pr.companyId = company_id;
            pr.description = description = quotFix(description);
            pr.descriptionEn = description_en = quotFix(description_en);
            pr.hallName = hall_name = quotFix(hall_name);
            pr.hallEnName = hall_en_name = quotFix(hall_en_name);
            pr.image = image;
            pr.link = link;
            pr.chatAlias = chat_aliace;
            // Only exactly 1 counts as published; 0, 2 or -1 all give false.
            pr.published = published == 1;
            pr.speakersList = speakers_list;
            pr.typeId = type_id;
            pr.className = className;
            pr.questionsList = questions_list;
            pr.prenameLang3 = prename_lang3;
            pr.nameLang3 = name_lang3 = quotFix(name_lang3);
            pr.descriptionLang3 = description_lang3 = quotFix(description_lang3);
            pr.hallLang3Name = hall_lang3_name = quotFix(hall_lang3_name);
            pr.dirs = dirs;

            // prepare() is called after every field is set so that it works on the final values.
            pr.prepare();
            return pr;
        }

        /**
         * Overwrites an existing item in place. It keeps pr.id, favoriteExpositionIds and speakers.
         * Fixed text is written back into this record as well.
         */
        public void updateExpoProgramItem(ProgramItem pr) {
            // Uses the same mapping as toExpoProgramItem, but no defaults are applied first.
            // Fields of pr not written here keep their old values, for example ratingComment and
            // calendarEventId.
            pr.expositionId = exposition_id;
            pr.startTime = NetworkUtils.parseTime(dt_start);
            pr.startDate = null;
            pr.endTime = NetworkUtils.parseTime(dt_end);
            pr.endDate = null;
            pr.image = image;
            pr.prename = prename;
            pr.prenameEn = prename_en;
            pr.name = name = quotFix(name);
            pr.nameEn = name_en = quotFix(name_en);
            pr.labels = labels = quotFix(labels);
            pr.companyId = company_id;
            pr.description = description = quotFix(description);
            pr.descriptionEn = description_en = quotFix(description_en);
            pr.hallName = hall_name = quotFix(hall_name);
            // hall_en_name is fixed here and given to pr a few lines down, with the same result as
            // the chained form in toExpoProgramItem.
            hall_en_name = quotFix(hall_en_name);
            pr.typeId = type_id;
            pr.hallEnName = hall_en_name;
            pr.chatAlias = chat_aliace;
            pr.link = link;
            pr.speakersList = speakers_list;
            // Same rule as in toExpoProgramItem: only 1 maps to true.
            pr.published = (published == 1) ? true : false;
            pr.className = className;
            pr.dirs = dirs;
            pr.questionsList = questions_list;
            pr.prenameLang3 = prename_lang3;
            pr.nameLang3 = name_lang3 = quotFix(name_lang3);
            pr.descriptionLang3 = description_lang3 = quotFix(description_lang3);
            pr.hallLang3Name = hall_lang3_name = quotFix(hall_lang3_name);

            // Runs after all writes, as in toExpoProgramItem.
            pr.prepare();
        }
    }
}
