/*
 * Reads exposition data from SQLite and turns it into objects: program items with their company,
 * speakers and favorite marks, exhibitors with their companies and category links, novelties, and
 * category ids. The list methods run a query, walk the cursor with moveToFirst and a do-while on
 * moveToNext, and build each object with the static cursor readers here or with
 * ExpoDatabase.readCompany. They close every cursor afterwards. Program queries first load the
 * whole Speakers table and the exposition's FavPrograms rows into memory, so each row gets its
 * speakers and favorite mark without a further query. Joined queries rename company and exhibitor
 * columns with company_ and exhibitor_ prefixes, and the prefix-taking readers use those prefixes
 * to tell them apart from the main table's columns of the same name.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds no state besides the database handle and language, so one instance can serve any
 * exposition id passed to its methods.
 */
public final class ExpositionDao {

    /**
     * Shared by every query here. This class opens and closes cursors on it but never the database
     * itself, so the caller must keep it open while the methods run.
     */
    public final SQLiteDatabase database;
    /**
     * Only passed on to each ExpoDatabase built here, which reads company rows. The program and
     * novelty readers store every language column whatever this value is.
     */
    public final String language;

    public ExpositionDao(SQLiteDatabase database, String language) {
        this.database = database;
        this.language = language;
    }

    /**
     * Maps a program item to a ContentValues row whose keys are the ExpoProgramItems column names
     * that programItemFromCursor reads back. A row written from these values can be read again
     * into an item with the same fields. Renaming a key on one side only breaks that round trip.
     */
    public static ContentValues toContentValues(ProgramItem item) {
        ContentValues values = new ContentValues();
        values.put("_id", item.id);
        values.put("exposition_id", item.expositionId);
        values.put("date_start", item.startTime);
        values.put("date_end", item.endTime);
        values.put("name", item.name);
        values.put("name_en", item.nameEn);
        values.put("labels", item.labels);
        values.put("company_id", item.companyId);
        values.put("description", item.description);
        values.put("description_en", item.descriptionEn);
        values.put("hall_name", item.hallName);
        values.put("prename", item.prename);
        values.put("prename_en", item.prenameEn);
        values.put("hall_en_name", item.hallEnName);
        values.put("chat_alias", item.chatAlias);
        values.put("cal_event_id", item.calendarEventId);
        values.put("link", item.link);
        // The flag is stored as 1 or 0. programItemFromCursor tests the value with == 1, and the
        // list queries filter on published = "1", so any other stored value counts as unpublished.
        values.put("published", item.published ? 1 : 0);
        values.put("speakersList", item.speakersList);
        values.put("questions_list", item.questionsList);
        values.put("type_id", item.typeId);
        values.put("image", item.image);
        values.put("className", item.className);
        values.put("name_lang3", item.nameLang3);
        values.put("description_lang3", item.descriptionLang3);
        values.put("prename_lang3", item.prenameLang3);
        values.put("hall_lang3_name", item.hallLang3Name);
        values.put("avg_rating", item.avgRating);
        values.put("user_rating", item.userRating);
        values.put("rating_comment", item.ratingComment);
        values.put("dirs", item.dirs);
        return values;
    }

    // Reads an exhibitor row whose column names carry the given prefix.
    public static PageSchemeInfo exhibitorFromCursor(Cursor cursor, String prefix) {
        // Each getColumnIndexOrThrow call throws when the prefixed name is missing, so the query
        // must supply every one of these columns, including order_level, with the same prefix.
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(prefix.concat("_id")));
        long companyId = cursor.getLong(cursor.getColumnIndexOrThrow(prefix.concat("company_id")));
        long expositionId = cursor.getLong(cursor.getColumnIndexOrThrow(prefix.concat("exposition_id")));
        String spaceNumber = Utils.getStringWithPrefix(prefix, "space_number", cursor);
        String schemePos = Utils.getStringWithPrefix(prefix, "scheme_pos", cursor);
        cursor.getInt(cursor.getColumnIndexOrThrow(prefix.concat("order_level")));
        String linkCompanyIds = Utils.getStringWithPrefix(prefix, "link_company_ids", cursor);
        // The fields of PageSchemeInfo are reused here. version holds the exposition id, name the
        // space number, json the scheme position and label the linked company ids. The
        // constructor's 0 is replaced by the row id two lines below.
        PageSchemeInfo exhibitor = new PageSchemeInfo(0);
        // A fresh map is created for each exhibitor because getExhibitors fills it with the
        // company's category links.
        exhibitor.extras = new HashMap<>();
        exhibitor.note = "";
        exhibitor.id = id;
        exhibitor.companyId = companyId;
        exhibitor.version = expositionId;
        exhibitor.name = spaceNumber;
        exhibitor.json = schemePos;
        exhibitor.label = linkCompanyIds;
        return exhibitor;
    }

    /**
     * Returns the one program item with the given id, or null when no row matches. The exposition
     * id is used only to look up the favorite mark, because the item query filters by item id
     * alone.
     */
    public ProgramItem getProgramItem(long programItemId, long expositionId) {
        SQLiteDatabase database = this.database;

        // The whole Speakers table is loaded. When two rows share an id, the one that comes later
        // in order_id, name order replaces the earlier one in the map.
        Cursor speakerCursor = database.query("Speakers", null, null, null, null, null, "order_id, name");
        HashMap<Integer, Speaker> speakerMap = new HashMap<>();
        if (speakerCursor.moveToFirst()) {
            do {
                Speaker speaker = TaggedHolder.fromCursor(speakerCursor);
                speakerMap.put(speaker.id, speaker);
            } while (speakerCursor.moveToNext());
        }
        speakerCursor.close();

        ExpoDatabase expoDatabase = new ExpoDatabase(database, language);

        // The Companies columns are aliased as company_ plus their own name, e.g. c._id becomes
        // company__id. This keeps them from clashing with epi._id and epi.name, which
        // programItemFromCursor reads without a prefix, and lets readCompany find them with the
        // "company_" prefix.
        Cursor cursor = database.rawQuery("SELECT epi.*, c._id as company__id, c.name as company_name, c.name_en as company_name_en, c.name_lang3 as company_name_lang3, c.short_name as company_short_name, c.short_name_en as company_short_name_en, c.short_name_lang3 as company_short_name_lang3, c.description as company_description, c.description_en as company_description_en, c.description_lang3 as company_description_lang3, c.short_desc as company_short_desc, c.short_desc_en as company_short_desc_en, c.short_desc_lang3 as company_short_desc_lang3, c.image as company_image, c.logo as company_logo, c.website as company_website, c.email as company_email, c.contacts as company_contacts, c.contacts_en as company_contacts_en, c.country_id as company_country_id, c.contacts_en as company_contacts_en, c.contacts_lang3 as company_contacts_lang3, c.integration_key as company_integration_key, c.link_pres as company_link_pres, c.link_video as company_link_video, c.is_favorite as company_is_favorite, c.phone as company_phone, c.persons_json as company_persons_json FROM ExpoProgramItems as epi LEFT JOIN Companies AS c ON epi.company_id = c._id WHERE epi._id = ?  ORDER BY epi.date_start ASC, epi.name ASC", new String[]{String.valueOf(programItemId)});
        ProgramItem item = null;

        // Holds the ids of the program items marked favorite for this exposition. The id DESC
        // order has no effect once the ids are in a set.
        Set<Long> favSet;
        String[] columns = {"expo_program_id"};
        String selection = "expo_id = ?";
        String[] selectionArgs = new String[]{String.valueOf(expositionId)};
        Cursor favCursor = this.database.query("FavPrograms", columns, selection, selectionArgs, null, null, "id DESC");
        favSet = new HashSet<>();
        if (favCursor.moveToFirst()) {
            do {
                favSet.add(favCursor.getLong(favCursor.getColumnIndexOrThrow("expo_program_id")));
            } while (favCursor.moveToNext());
        }
        favCursor.close();

        // The id is the primary key, so only the first row is read. The main cursor stays open
        // while the favorites are loaded and is closed only after the item is built.
        if (cursor.moveToFirst()) {
            item = programItemFromCursor(cursor);
            item.attachSpeakers(speakerMap);
            // Here a failing company read is caught and printed, so the item is still returned
            // without a company. getProgramItemsByType has no such guard and lets the exception
            // out.
            try {
                Company company = expoDatabase.readCompany(cursor, "company_");
                // A LEFT JOIN with no matching company gives null company columns. The company is
                // attached only when the id it reads is above 0.
                if (company.id > 0) item.company = company;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (favSet.contains(item.id)) {
                item.favoriteExpositionIds.add(expositionId);
            }
        }
        cursor.close();
        return item;
    }

    /**
     * Returns the published items of one exposition, limited to one type when type is 0 or more.
     * Each item has its speakers, its company when company_id is above 0, and a favorite mark when
     * FavPrograms lists it for this exposition.
     */
    public ArrayList getProgramItemsByType(AppSettings2 appSettings, long expositionId, int type) {
        SQLiteDatabase database = this.database;

        Cursor speakerCursor = database.query("Speakers", null, null, null, null, null, "order_id, name");
        HashMap<Integer, Speaker> speakerMap = new HashMap<>();
        if (speakerCursor.moveToFirst()) {
            do {
                Speaker speaker = TaggedHolder.fromCursor(speakerCursor);
                speakerMap.put(speaker.id, speaker);
            } while (speakerCursor.moveToNext());
        }
        speakerCursor.close();

        ExpoDatabase expoDatabase = new ExpoDatabase(database, language);

        // A negative type selects items of every type, so the type argument is left out.
        String[] queryArgs = type >= 0
                ? new String[]{String.valueOf(expositionId), String.valueOf(type), "1"}
                : new String[]{String.valueOf(expositionId), "1"};
        // The WHERE clause is put together from three pieces: the exposition filter, the optional
        // " AND epi.type_id = ?" and the published filter. Its placeholders must match queryArgs
        // one for one, e.g. type 2 gives the args [exposition, "2", "1"] and type -1 gives
        // [exposition, "1"].
        Cursor cursor = database.rawQuery(StringHelper.appendToString(new StringBuilder("SELECT epi.*, c._id as company__id, c.name as company_name, c.name_en as company_name_en, c.name_lang3 as company_name_lang3, c.short_name as company_short_name, c.short_name_en as company_short_name_en, c.short_name_lang3 as company_short_name_lang3, c.description as company_description, c.description_en as company_description_en, c.description_lang3 as company_description_lang3, c.short_desc as company_short_desc, c.short_desc_en as company_short_desc_en, c.short_desc_lang3 as company_short_desc_lang3, c.image as company_image, c.logo as company_logo, c.website as company_website, c.email as company_email, c.contacts as company_contacts, c.country_id as company_country_id, c.contacts_en as company_contacts_en, c.contacts_lang3 as company_contacts_lang3, c.integration_key as company_integration_key, c.link_pres as company_link_pres, c.link_video as company_link_video, c.is_favorite as company_is_favorite, c.phone as company_phone, c.persons_json as company_persons_json FROM ExpoProgramItems as epi LEFT JOIN Companies AS c ON epi.company_id = c._id WHERE epi.exposition_id = ? "),
                type >= 0 ? " AND epi.type_id = ?" : "",
                " AND epi.published = ?  ORDER BY epi.date_start ASC, epi.name ASC"),
                queryArgs);

        Set<Long> favSet;
        String[] columns = {"expo_program_id"};
        String selection = "expo_id = ?";
        String[] selectionArgs = new String[]{String.valueOf(expositionId)};
        Cursor favCursor = this.database.query("FavPrograms", columns, selection, selectionArgs, null, null, "id DESC");
        favSet = new HashSet<>();
        if (favCursor.moveToFirst()) {
            do {
                favSet.add(favCursor.getLong(favCursor.getColumnIndexOrThrow("expo_program_id")));
            } while (favCursor.moveToNext());
        }
        favCursor.close();

        ArrayList<ProgramItem> itemsList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ProgramItem item = programItemFromCursor(cursor);
                item.attachSpeakers(speakerMap);

                // The company is read only when the item's own company_id is above 0, so an item
                // without a company keeps a null company.
                if (item.companyId > 0) {
                    item.company = expoDatabase.readCompany(cursor, "company_");
                }
                if (favSet.contains(item.id)) {
                    item.favoriteExpositionIds.add(expositionId);
                }
                itemsList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // EntryComparator sets the final order. Collections.sort is stable, so items the
        // comparator ranks as equal keep the SQL order of start date, then name.
        Collections.sort(itemsList, new EntryComparator(appSettings));

        return itemsList;
    }

    /**
     * Returns the published items of type 3 for one company. The rows are chosen by company id
     * alone, and the exposition id is used only to look up favorite marks.
     */
    public ArrayList getCompanyProgramItems(AppSettings2 appSettings, long expositionId, long companyId) {
        SQLiteDatabase database = this.database;

        Cursor speakerCursor = database.query("Speakers", null, null, null, null, null, "order_id, name");
        HashMap<Integer, Speaker> speakerMap = new HashMap<>();
        if (speakerCursor.moveToFirst()) {
            do {
                Speaker speaker = TaggedHolder.fromCursor(speakerCursor);
                speakerMap.put(speaker.id, speaker);
            } while (speakerCursor.moveToNext());
        }
        speakerCursor.close();

        ExpoDatabase expoDatabase = new ExpoDatabase(database, language);

        // The three pieces form a query with three placeholders, filled in order by the company
        // id, the type 3 and the published value "1".
        Cursor cursor = database.rawQuery(Utils.concat("SELECT epi.*, c._id as company__id, c.name as company_name, c.name_en as company_name_en, c.name_lang3 as company_name_lang3, c.short_name as company_short_name, c.short_name_en as company_short_name_en, c.short_name_lang3 as company_short_name_lang3, c.description as company_description, c.description_en as company_description_en, c.description_lang3 as company_description_lang3, c.short_desc as company_short_desc, c.short_desc_en as company_short_desc_en, c.short_desc_lang3 as company_short_desc_lang3, c.image as company_image, c.logo as company_logo, c.website as company_website, c.email as company_email, c.contacts as company_contacts, c.country_id as company_country_id, c.contacts_en as company_contacts_en, c.contacts_lang3 as company_contacts_lang3, c.integration_key as company_integration_key, c.link_pres as company_link_pres, c.link_video as company_link_video, c.is_favorite as company_is_favorite, c.phone as company_phone, c.persons_json as company_persons_json FROM ExpoProgramItems as epi LEFT JOIN Companies AS c ON epi.company_id = c._id WHERE epi.company_id = ? ",
                " AND epi.type_id = ?", " AND epi.published = ?  ORDER BY epi.date_start ASC, epi.name ASC"),
                new String[]{String.valueOf(companyId), String.valueOf(3), "1"});

        Set<Long> favSet;
        String[] columns = {"expo_program_id"};
        String selection = "expo_id = ?";
        String[] selectionArgs = new String[]{String.valueOf(expositionId)};
        Cursor favCursor = this.database.query("FavPrograms", columns, selection, selectionArgs, null, null, "id DESC");
        favSet = new HashSet<>();
        if (favCursor.moveToFirst()) {
            do {
                favSet.add(favCursor.getLong(favCursor.getColumnIndexOrThrow("expo_program_id")));
            } while (favCursor.moveToNext());
        }
        favCursor.close();

        ArrayList<ProgramItem> itemsList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ProgramItem item = programItemFromCursor(cursor);
                // Unlike getProgramItemsByType, the company is read for every row, but it is
                // attached only when the id read is above 0.
                Company company = expoDatabase.readCompany(cursor, "company_");
                item.attachSpeakers(speakerMap);

                if (company.id > 0) {
                    item.company = company;
                }
                if (favSet.contains(item.id)) {
                    item.favoriteExpositionIds.add(expositionId);
                }
                itemsList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Collections.sort(itemsList, new EntryComparator(appSettings));

        return itemsList;
    }

    /**
     * Reads a program item from unprefixed ExpoProgramItems columns, which is why the joined
     * queries must alias every Companies column. A missing column throws an
     * IllegalArgumentException from getColumnIndexOrThrow.
     */
    public static ProgramItem programItemFromCursor(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        long expositionId = cursor.getLong(cursor.getColumnIndexOrThrow("exposition_id"));
        long startDate = cursor.getLong(cursor.getColumnIndexOrThrow("date_start"));
        long endDate = cursor.getLong(cursor.getColumnIndexOrThrow("date_end"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String nameEn = cursor.getString(cursor.getColumnIndexOrThrow("name_en"));
        String prename = cursor.getString(cursor.getColumnIndexOrThrow("prename"));
        String prenameEn = cursor.getString(cursor.getColumnIndexOrThrow("prename_en"));
        String labels = cursor.getString(cursor.getColumnIndexOrThrow("labels"));
        long companyId = cursor.getLong(cursor.getColumnIndexOrThrow("company_id"));
        String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        String descriptionEn = cursor.getString(cursor.getColumnIndexOrThrow("description_en"));
        String hallName = cursor.getString(cursor.getColumnIndexOrThrow("hall_name"));
        String hallEnName = cursor.getString(cursor.getColumnIndexOrThrow("hall_en_name"));
        String chatAlias = cursor.getString(cursor.getColumnIndexOrThrow("chat_alias"));
        String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        String speakersList = cursor.getString(cursor.getColumnIndexOrThrow("speakersList"));
        String questionsList = cursor.getString(cursor.getColumnIndexOrThrow("questions_list"));


        String nameLang3 = cursor.getString(cursor.getColumnIndexOrThrow("name_lang3"));
        String prenameLang3 = cursor.getString(cursor.getColumnIndexOrThrow("prename_lang3"));
        String descriptionLang3 = cursor.getString(cursor.getColumnIndexOrThrow("description_lang3"));
        String hallLang3Name = cursor.getString(cursor.getColumnIndexOrThrow("hall_lang3_name"));
        String dirs = cursor.getString(cursor.getColumnIndexOrThrow("dirs"));
        float avgRating = cursor.getFloat(cursor.getColumnIndexOrThrow("avg_rating"));
        float userRating = cursor.getFloat(cursor.getColumnIndexOrThrow("user_rating"));
        String ratingComment = cursor.getString(cursor.getColumnIndexOrThrow("rating_comment"));


        boolean isPublished = cursor.getInt(cursor.getColumnIndexOrThrow("published")) == 1;
        long calEventId = cursor.getLong(cursor.getColumnIndexOrThrow("cal_event_id"));
        int type = cursor.getInt(cursor.getColumnIndexOrThrow("type_id"));

        String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
        String className = cursor.getString(cursor.getColumnIndexOrThrow("className"));

        ProgramItem item = new ProgramItem();
        // Both collections start empty and never null, so callers can call attachSpeakers and add
        // favorite ids straight away.
        item.favoriteExpositionIds = new HashSet<>();
        item.speakers = new ArrayList<>();
        item.id = id;
        item.expositionId = expositionId;
        item.startTime = startDate;
        // Only the raw start and end values from the row are kept. The date objects are left null
        // here.
        item.startDate = null;
        item.endTime = endDate;
        item.endDate = null;
        item.name = name;
        item.nameEn = nameEn;
        item.prename = prename;
        item.prenameEn = prenameEn;
        item.labels = labels;
        item.companyId = companyId;
        item.description = description;
        item.descriptionEn = descriptionEn;
        item.hallName = hallName;
        item.hallEnName = hallEnName;
        item.chatAlias = chatAlias;
        item.calendarEventId = calEventId;
        item.link = link;
        item.typeId = type;
        item.published = isPublished;
        item.speakersList = speakersList;
        item.questionsList = questionsList;

        item.nameLang3 = nameLang3;
        item.prenameLang3 = prenameLang3;
        item.descriptionLang3 = descriptionLang3;
        item.hallLang3Name = hallLang3Name;
        item.avgRating = avgRating;
        item.userRating = userRating;
        item.ratingComment = ratingComment;
        item.dirs = dirs;
        item.image = image;
        item.className = className;
        // prepare runs after every field is assigned, so whatever it computes sees the whole row.
        item.prepare();
        return item;
    }

    /**
     * Returns the exhibitor row of one company in one exposition, with its company in scheme, or
     * null when there is none.
     */
    public PageSchemeInfo getExhibitor(long expositionId, long companyId) {

        ExpoDatabase expoDatabase = new ExpoDatabase(this.database, this.language);
        // The FavCompanies join does not match on exposition, so a company saved as a favorite in
        // several expositions can give several rows. Only the first row is read, and the
        // isFavorite column is not used here.
        String query = "SELECT e.*, c.*, fc. expo_id as isFavorite FROM Exhibitors AS e INNER JOIN Companies AS c ON c._id = e.company_id LEFT JOIN FavCompanies AS fc ON e.company_id = fc.company_id WHERE e.exposition_id = " + expositionId + " AND c._id = " + companyId;
        PageSchemeInfo exhibitor = null;
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            // Both readers use an empty prefix, so the exhibitor and the company are read from the
            // same unprefixed column names of e.* and c.*.
            exhibitor = exhibitorFromCursor(cursor, "");

            Company company = expoDatabase.readCompany(cursor, "");
            exhibitor.scheme = company;
        }
        cursor.close();

        return exhibitor;
    }

    /**
     * Lists one exposition's exhibitors ordered by order_level descending, then by company short
     * name. Companies in ignoredCompanyIds are left out. The others get category links from
     * categoryMap, the favorite mark, and their company object.
     */
    public ArrayList getExhibitors(long expositionId, HashMap<Long, ArrayList<CompanyCategoryLink>> categoryMap, HashSet<Long> ignoredCompanyIds) {
        ExpoDatabase expoDatabase = new ExpoDatabase(this.database, this.language);
        // The favorite join matches both company and exposition, unlike getExhibitor, so
        // isFavorite is either this exposition's id or null.
        String query = "SELECT e.*, c.*, fc. expo_id as isFavorite FROM Exhibitors AS e INNER JOIN Companies AS c ON c._id = e.company_id LEFT JOIN FavCompanies AS fc ON e.company_id = fc.company_id AND fc.expo_id = e.exposition_id WHERE e.exposition_id = " + expositionId + " ORDER BY e.order_level DESC, c.short_name ASC";
        Cursor cursor = this.database.rawQuery(query, null);
        ArrayList<PageSchemeInfo> entryList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                PageSchemeInfo exhibitor = exhibitorFromCursor(cursor, "");
                HashMap subCategoryMap = exhibitor.extras;
                Company company = expoDatabase.readCompany(cursor, "");
                // Inside a do-while, continue goes to the moveToNext test, so a skipped company
                // moves on to the next row and does not end the loop.
                if (ignoredCompanyIds.contains(company.id)) continue;
                ArrayList<CompanyCategoryLink> companyCategoryLinks = categoryMap.get(company.id);
                // The links are grouped by parent directory, e.g. links (pid 5, id 7), (pid 5, id
                // 9) and (pid 6, id 2) give {5: {7, 9}, 6: {2}}. A company with no entry in
                // categoryMap keeps an empty map.
                subCategoryMap.clear();
                if (companyCategoryLinks != null) {
                    for (CompanyCategoryLink link : companyCategoryLinks) {
                        HashSet sub = (HashSet) subCategoryMap.get(link.directoryPid);
                        if (sub == null) {
                            sub = new HashSet<>();
                            subCategoryMap.put(link.directoryPid, sub);
                        }
                        sub.add(link.directoryId);
                    }
                }
                // isFavorite is fc.expo_id from a join on company and this exposition, so only a
                // favorite in this exposition adds its id and each exhibitor yields one result
                // row. A missing favorite gives a null
                // column, which the check only accepts when the value is above 0.
                long isFavorite = cursor.getLong(cursor.getColumnIndexOrThrow("isFavorite"));
                if (isFavorite > 0) {
                    company.favoriteExpositionIds.add(isFavorite);
                }
                exhibitor.scheme = company;
                entryList.add(exhibitor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return entryList;
    }

    /**
     * Lists the exhibitors of one exposition that have a scheme position, newest _id first. Only
     * the Exhibitors table is read, so no company object is attached.
     */
    public ArrayList getSchemeExhibitors(long expositionId) {
        // Rows whose scheme_pos is null are left out, so every returned exhibitor has a json
        // value.
        String selection = "exposition_id = ? AND scheme_pos NOT null ";
        String[] selectionArgs = new String[]{String.valueOf(expositionId)};

        Cursor cursor = this.database.query("Exhibitors", null, selection, selectionArgs, null, null, "_id DESC");
        ArrayList<PageSchemeInfo> entryList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                PageSchemeInfo exhibitor = exhibitorFromCursor(cursor, "");
                // As in the lists joined with Companies, the stand goes by its company's id: the
                // id of its path on the scheme, of the company search and of the company it opens.
                exhibitor.id = exhibitor.companyId;
                entryList.add(exhibitor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return entryList;
    }

    /**
     * Lists the exhibitors of this exposition whose company is saved as a favorite for it. Each
     * company is marked favorite without a further check, since the query only returns favorites.
     */
    public ArrayList getFavoriteCompanyExhibitors(long expositionId) {
        ExpoDatabase expoDatabase = new ExpoDatabase(this.database, this.language);
        // The INNER JOIN to Companies and the filter on e.exposition_id drop every favorite that
        // has no exhibitor row in this exposition, so the LEFT JOIN keeps no extra rows. The
        // results are ordered by company name, descending.
        String query = "SELECT e.*, c.* FROM FavCompanies as fc LEFT JOIN Exhibitors AS e ON fc.company_id = e.company_id INNER JOIN Companies AS c ON c._id = e.company_id WHERE fc.expo_id = " + expositionId + " AND e.exposition_id = " + expositionId + " ORDER BY c.name DESC";
        Cursor cursor = this.database.rawQuery(query, null);
        ArrayList<PageSchemeInfo> entryList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                PageSchemeInfo exhibitor = exhibitorFromCursor(cursor, "");

                Company company = expoDatabase.readCompany(cursor, "");
                company.favoriteExpositionIds.add(expositionId);
                exhibitor.scheme = company;

                entryList.add(exhibitor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return entryList;
    }

    /**
     * Returns the favorite program items that belong to this exposition, with speakers, sorted by
     * EntryComparator. No company is read for them.
     */
    public ArrayList getFavoriteProgramItemsForExposition(AppSettings2 appSettings, long expositionId) {
        SQLiteDatabase database = this.database;

        Cursor speakerCursor = database.query("Speakers", null, null, null, null, null, "order_id, name");
        HashMap<Integer, Speaker> speakerMap = new HashMap<>();
        if (speakerCursor.moveToFirst()) {
            do {
                Speaker speaker = TaggedHolder.fromCursor(speakerCursor);
                speakerMap.put(speaker.id, speaker);
            } while (speakerCursor.moveToNext());
        }
        speakerCursor.close();

        // FavPrograms is not filtered by expo_id. An item is chosen by its own exposition_id, and
        // a favorite whose item is missing gives a null exposition_id, which the WHERE clause
        // drops.
        Cursor cursor = database.rawQuery("SELECT epi.* FROM FavPrograms AS fp LEFT JOIN ExpoProgramItems AS epi ON fp.expo_program_id = epi._id WHERE epi.exposition_id = ?", new String[]{String.valueOf(expositionId)});

        ArrayList<ProgramItem> itemsList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ProgramItem item = programItemFromCursor(cursor);
                item.attachSpeakers(speakerMap);
                item.favoriteExpositionIds.add(expositionId);
                itemsList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Collections.sort(itemsList, new EntryComparator(appSettings));

        return itemsList;
    }

    /**
     * Returns every favorite program item of every exposition, keyed by item id. Each item is
     * marked favorite for its own exposition. Several favorite rows for one item leave a single
     * entry because put replaces the earlier one. Speakers and companies are not attached.
     */
    public HashMap getFavoriteProgramItems() {
        String query = "SELECT epi.* FROM FavPrograms AS fp INNER JOIN ExpoProgramItems AS epi ON fp.expo_program_id = epi._id";
        Cursor cursor = this.database.rawQuery(query, null);
        HashMap<Long, ProgramItem> entryList = new HashMap<>();

        if (cursor.moveToFirst()) {
            do {
                ProgramItem item = programItemFromCursor(cursor);
                item.favoriteExpositionIds.add(item.expositionId);
                entryList.put(item.id, item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return entryList;
    }

    /**
     * Lists the published novelties of one exposition, ordered by ordering and then product name.
     * Each novelty gets its company, its exhibitor row in the same exposition, and a favorite mark
     * on the company when FavCompanies lists it.
     */
    public ArrayList getNovelties(long expositionId) {
        ExpoDatabase expoDatabase = new ExpoDatabase(this.database, this.language);

        // The company and exhibitor columns are aliased with company_ and exhibitor_ prefixes, so
        // noveltyFromCursor reads _id, company_id and exposition_id from the Novelty table itself.
        // The exhibitor aliases match every name exhibitorFromCursor needs with the "exhibitor_"
        // prefix.
        String query = "SELECT n.*," +
                " c._id as company__id," +
                " c.name as company_name," +
                " c.name_en as company_name_en," +
                " c.name_lang3 as company_name_lang3," +
                " c.short_name as company_short_name," +
                " c.short_name_en as company_short_name_en," +
                " c.short_name_lang3 as company_short_name_lang3," +
                " c.description as company_description," +
                " c.description_en as company_description_en," +
                " c.description_lang3 as company_description_lang3," +
                " c.short_desc as company_short_desc," +
                " c.short_desc_en as company_short_desc_en," +
                " c.short_desc_lang3 as company_short_desc_lang3," +
                " c.image as company_image," +
                " c.logo as company_logo," +
                " c.website as company_website," +
                " c.email as company_email," +
                " c.contacts as company_contacts," +
                " c.country_id as company_country_id," +
                " c.contacts_en as company_contacts_en," +
                " c.contacts_lang3 as company_contacts_lang3," +
                " c.integration_key as company_integration_key," +
                " c.link_pres as company_link_pres," +
                " c.link_video as company_link_video," +
                " c.is_favorite as company_is_favorite," +
                " c.persons_json as company_persons_json," +
                " c.phone as company_phone," +
                " e._id as exhibitor__id," +
                " e.company_id as exhibitor_company_id," +
                " e.exposition_id as exhibitor_exposition_id," +
                " e.space_number as exhibitor_space_number," +
                " e.scheme_pos as exhibitor_scheme_pos," +
                " e.order_level as exhibitor_order_level," +
                " e.link_company_ids as exhibitor_link_company_ids" +

                " FROM Novelty as n" +
                " LEFT JOIN Companies AS c ON n.company_id = c._id" +
                " LEFT JOIN Exhibitors as e ON c._id = e.company_id AND n.exposition_id = e.exposition_id" +
                " WHERE n.exposition_id = ? " +
                " AND n.published = ? " +
                " ORDER BY n.ordering ASC, n.product_name ASC";

        Cursor cursor = this.database.rawQuery(query, new String[]{String.valueOf(expositionId), "1"});

        // The favorite company ids of this exposition are loaded once and checked against each
        // novelty's company. The check uses ArrayList.contains, which scans the list for every
        // row.
        Cursor fCursor = this.database.query("FavCompanies", null, "expo_id = ? ", new String[]{String.valueOf(expositionId)}, null, null, null);
        ArrayList<Long> allFavorites = new ArrayList<>();
        if (fCursor.moveToFirst()) {
            do {
                allFavorites.add(fCursor.getLong(fCursor.getColumnIndexOrThrow("company_id")));
            } while (fCursor.moveToNext());
        }
        fCursor.close();

        ArrayList<Novelty> entryList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Novelty item = noveltyFromCursor(cursor);
                // Both joins are LEFT JOINs, so a novelty without a matching company or exhibitor
                // is still returned. Its company and exhibitor are then built from null columns.
                Company company = expoDatabase.readCompany(cursor, "company_");
                item.company = company;
                PageSchemeInfo exhibitor = exhibitorFromCursor(cursor, "exhibitor_");
                item.exhibitor = exhibitor;
                if (allFavorites.contains(company.id)) {
                    company.favoriteExpositionIds.add(expositionId);
                }

                entryList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return entryList;
    }

    /**
     * Collects the distinct category ids used by this exposition's novelties, whether published or
     * not. The set removes repeated ids.
     */
    public HashSet getCategoryIds(long expositionId) {
        HashSet categoryIds = new HashSet<>();

        String[] columns = {"category_id"};
        String selection = "exposition_id = ?";
        String[] selectionArgs = new String[]{String.valueOf(expositionId)};
        Cursor cursor = this.database.query("Novelty", columns, selection, selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                categoryIds.add(cursor.getLong(cursor.getColumnIndexOrThrow("category_id")));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return categoryIds;
    }

    /**
     * Returns true when at least one published item of the given type exists in the exposition. An
     * empty cursor leaves the result false.
     */
    public boolean hasPublishedProgramItems(int type, long expositionId) {
        // cnt is an alias for the table, not for the count, so the count is read by position as
        // column 0.
        String query = "select count(*) from ExpoProgramItems as cnt where exposition_id= ? " + " AND type_id = ? AND published = ?";
        Cursor cursor = this.database.rawQuery(query, new String[]{String.valueOf(expositionId), String.valueOf(type), "1"});
        boolean result = false;
        if (cursor.moveToFirst()) result = cursor.getInt(0) > 0;
        cursor.close();
        return result;
    }

    /**
     * Reads a novelty from unprefixed Novelty columns. The values read and not kept still have to
     * exist in the row, because getColumnIndexOrThrow throws on a missing name. The ids are read
     * as int and not as long.
     */
    public static Novelty noveltyFromCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        int companyId = cursor.getInt(cursor.getColumnIndexOrThrow("company_id"));
        int expositionId = cursor.getInt(cursor.getColumnIndexOrThrow("exposition_id"));
        int categoryId = cursor.getInt(cursor.getColumnIndexOrThrow("category_id"));
        cursor.getInt(cursor.getColumnIndexOrThrow("country_id"));
        cursor.getInt(cursor.getColumnIndexOrThrow("archive_id"));

        String firmName = cursor.getString(cursor.getColumnIndexOrThrow("firm_name"));
        String firmNameEn = cursor.getString(cursor.getColumnIndexOrThrow("firm_name_en"));
        String firmNameLang3 = cursor.getString(cursor.getColumnIndexOrThrow("firm_name_lang3"));

        cursor.getString(cursor.getColumnIndexOrThrow("brand_name"));
        cursor.getString(cursor.getColumnIndexOrThrow("brand_name_en"));
        cursor.getString(cursor.getColumnIndexOrThrow("brand_name_lang3"));

        String productName = cursor.getString(cursor.getColumnIndexOrThrow("product_name"));
        String productNameEn = cursor.getString(cursor.getColumnIndexOrThrow("product_name_en"));
        String productNameLang3 = cursor.getString(cursor.getColumnIndexOrThrow("product_name_lang3"));

        String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        String descriptionEn = cursor.getString(cursor.getColumnIndexOrThrow("description_en"));
        String descriptionLang3 = cursor.getString(cursor.getColumnIndexOrThrow("description_lang3"));

        String image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
        cursor.getString(cursor.getColumnIndexOrThrow("status"));
        cursor.getInt(cursor.getColumnIndexOrThrow("rating_ru"));
        cursor.getInt(cursor.getColumnIndexOrThrow("rating_en"));
        cursor.getInt(cursor.getColumnIndexOrThrow("ordering"));
        cursor.getInt(cursor.getColumnIndexOrThrow("published"));
        cursor.getString(cursor.getColumnIndexOrThrow("modified"));

        String numberStand = cursor.getString(cursor.getColumnIndexOrThrow("number_stand"));
        String numberStandEn = cursor.getString(cursor.getColumnIndexOrThrow("number_stand_en"));
        String numberStandLang3 = cursor.getString(cursor.getColumnIndexOrThrow("number_stand_lang3"));

        // Only the id goes through the constructor. The company and exhibitor are set by
        // getNovelties after this returns.
        Novelty item = new Novelty(id);
        item.companyId = companyId;
        item.expositionId = expositionId;
        item.categoryId = categoryId;

        item.firmName = firmName;
        item.firmNameEn = firmNameEn;
        item.firmNameLang3 = firmNameLang3;
        item.productName = productName;
        item.productNameEn = productNameEn;
        item.productNameLang3 = productNameLang3;
        item.description = description;
        item.descriptionEn = descriptionEn;
        item.descriptionLang3 = descriptionLang3;
        item.image = image;
        item.numberStand = numberStand;
        item.numberStandEn = numberStandEn;
        item.numberStandLang3 = numberStandLang3;
        return item;
    }

}
