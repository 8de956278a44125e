/*
 * Builds and migrates a local SQLite schema of forty-five tables. onCreate lays down the full
 * schema, forty of the tables through the shared createTables routine. onUpgrade either applies
 * small in-place steps for the known routes to version 225 or drops and recreates that shared set.
 * dropAllTables and createTables cover the same forty tables, so a rebuild must call them in that
 * order. Registrations, AutoprintCart, BarcodePoolSg, ManagerMeets and ManagerMeetsExt sit outside
 * the shared set and are handled separately.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds no state of its own; the SQLiteOpenHelper superclass opens the database and decides, from
 * the stored and requested versions, whether onCreate or onUpgrade runs.
 */
public final class DatabaseHelper2 extends SQLiteOpenHelper {

    /**
     * str is the database name and version the schema version the caller wants; onUpgrade has
     * in-place routes only for a target of 225, so any other higher version sends an existing
     * database down the rebuild branch.
     */
    public DatabaseHelper2(Context context, String str, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, str, factory, version);
    }

    /**
     * Runs on a brand-new database, whose stored version is 0, inside the helper's transaction;
     * every statement is plain CREATE TABLE, so it relies on none of these tables existing yet.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // meet_id defaults to -1, so a row inserted without meet_id reads back -1 rather than
        // NULL. ManagerMeets and ManagerMeetsExt are created only here: dropAllTables and the
        // rebuild branch of onUpgrade leave them and their rows in place.
        db.execSQL("CREATE TABLE ManagerMeets (_id INTEGER PRIMARY KEY AUTOINCREMENT, meet_id INTEGER DEFAULT -1, in_update INTEGER, exposition_id INTEGER, date INTEGER, status TEXT, cart_guid TEXT, company_id INTEGER, meet_num TEXT, other_manager INTEGER, search_text TEXT, order_by_title TEXT, is_archived INTEGER, created_local INTEGER, trash INTEGER)");
        // api_meet_ext_id likewise defaults to -1; internal_meet_id has no REFERENCES clause tying
        // it to ManagerMeets._id, so SQLite does not check that the meeting row exists.
        db.execSQL("CREATE TABLE ManagerMeetsExt (_id INTEGER PRIMARY KEY AUTOINCREMENT, api_meet_ext_id INTEGER DEFAULT -1, internal_meet_id INTEGER, type INTEGER, date_created INTEGER, date_check INTEGER, msg TEXT, filepath TEXT, trash INTEGER, author_id INTEGER, search_text TEXT, order_by_title TEXT)");
        // Builds the same forty tables that the rebuild branch of onUpgrade recreates, so fresh
        // installs and rebuilt databases match for that set.
        createTables(db);

        // UNIQUE (card_key, exposition_id) allows one row per card per exposition; a second plain
        // insert of the same pair fails with a constraint error, while a NULL in either column
        // never counts as a duplicate in SQLite.
        db.execSQL("CREATE TABLE Registrations (_id INTEGER PRIMARY KEY autoincrement, exposition_id INTEGER, datecheck TEXT, card_key TEXT, language TEXT, is_sent INTEGER, params TEXT, CONSTRAINT unique_key UNIQUE (card_key,exposition_id))");
        // Uniqueness here is on (card_guid, datecheck), so the same card may appear again under a
        // different datecheck value.
        db.execSQL("CREATE TABLE AutoprintCart (_id INTEGER PRIMARY KEY autoincrement, expo_id INTEGER, card_guid TEXT, lang TEXT, printzone INTEGER, datecheck TEXT, CONSTRAINT unique_key UNIQUE (card_guid,datecheck))");
        // One row per barcode per expoId; the 221 upgrade route also creates this table, and the
        // rebuild branch creates it only if it is missing.
        db.execSQL("CREATE TABLE BarcodePoolSg (_id INTEGER PRIMARY KEY autoincrement, barcode TEXT, expoId INTEGER, CONSTRAINT unique_key UNIQUE (barcode,expoId))");
    }

    /**
     * Creates forty tables in ten batches of four through StringUtils2.execSql. Every statement is
     * plain CREATE TABLE, so the call throws once it reaches a table that already exists;
     * onUpgrade therefore runs dropAllTables first. It needs only the database handle, not a
     * helper instance.
     */
    public static void createTables(SQLiteDatabase db) {
        // ChatMsg keeps its local _id apart from a server-style id column under UNIQUE (id), so
        // two rows cannot share one non-null id; Directories rows get published 1 and trash 0 when
        // those columns are left out of an insert.
        StringUtils2.execSql(db, "CREATE TABLE ChatMsg (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, expoId INTEGER, fromUser INTEGER, toUser INTEGER, message TEXT, sent INTEGER, read INTEGER, lastname TEXT, firstname TEXT, secondname TEXT, company TEXT, post TEXT, action_col TEXT, goto_id INTEGER, trash INTEGER, published INTEGER, read_date INTEGER, to_upload INTEGER, avagar TEXT, CONSTRAINT api_id UNIQUE (id))", "CREATE TABLE Directories (_id INTEGER PRIMARY KEY, parent_id INTEGER, in_update INTEGER, alias TEXT, title TEXT, title_lang3 TEXT, published INTEGER default 1, ordering INTEGER default 0, trash INTEGER default 0, title_en TEXT)", "CREATE TABLE Expositions (_id INTEGER PRIMARY KEY, in_update INTEGER, name TEXT, name_en TEXT, short_name TEXT, short_name_en TEXT, description TEXT, description_en TEXT, image_url TEXT, image_en_url TEXT, logo_url TEXT, date_start INTEGER, date_finish INTEGER, manager_comp_id INTEGER, city TEXT, address TEXT, contacts TEXT, contacts_en TEXT, dop_link TEXT, website TEXT, company_id INTEGER, is_visitor INTEGER, layout_expo TEXT, visitor_code TEXT, driving_directions TEXT, rubricators TEXT, rubr_novelty TEXT, rubr_program TEXT, layout_regions TEXT, desc_ru TEXT, desc_html TEXT, chat_visitor TEXT, chat_exhibitor TEXT, contact_info TEXT, contact_info_en TEXT, language_params TEXT, app_life_status INTEGER, menu_params TEXT, additional_info TEXT, additional_info_en TEXT, additional_info_2 TEXT, additional_info_2_en TEXT, additional_info_3 TEXT, additional_info_3_en TEXT, additional_info_4 TEXT, additional_info_4_en TEXT, additional_info_5 TEXT, additional_info_5_en TEXT, additional_info_6 TEXT, additional_info_6_en TEXT, lang1 TEXT, lang2 TEXT, lang3 TEXT, name_lang3 TEXT, short_name_lang3 TEXT, description_lang3 TEXT, image_lang3_url TEXT, contacts_lang3 TEXT, desc_html_lang3 TEXT, contact_info_lang3 TEXT, additional_info_lang3 TEXT, additional_info_2_lang3 TEXT, additional_info_3_lang3 TEXT, additional_info_4_lang3 TEXT, additional_info_5_lang3 TEXT, additional_info_6_lang3 TEXT, reference_scheme_mp_ru TEXT, reference_scheme_mp_en TEXT, reference_scheme_mp_lang3 TEXT, is_next INTEGER DEFAULT 0)", "CREATE TABLE Params (_id INTEGER PRIMARY KEY, name TEXT, value TEXT)");
        // Survey_questions is keyed by question_id and Surveys by id rather than _id; title,
        // question_values and type in Survey_questions are NOT NULL with no default, so an insert
        // that omits one fails. CodeUserProfiles allows one code per expo_id.
        StringUtils2.execSql(db, "CREATE TABLE SetMeetStatuses (_id INTEGER PRIMARY KEY AUTOINCREMENT, internal_meet_id INTEGER, status_id INTEGER, message TEXT, datecheck INTEGER)", "CREATE TABLE Survey_questions (question_id integer PRIMARY KEY, survey_id integer not null default 0, title text not null, title_en text, title_lang3 text, question_values text not null, question_values_en TEXT, question_values_lang3 TEXT, answer_other integer not null default 0, ordering integer not null default 0, required integer not null default 0, mapping_rules text, type text not null, auto_next integer not null default 0, is_passed integer default 0, sr_formid integer not null default 0)", "CREATE TABLE Surveys (id INTEGER PRIMARY KEY, title text, title_en text, exposition_id INTEGER, dt_start TEXT, dt_end TEXT, published INTEGER not null default 0, trash INTEGER not null default 0, company_id INTEGER, last_msg TEXT, last_msg_en TEXT, title_lang3 text, last_msg_lang3 TEXT, passed INTEGER not null default 0, view_start_mp INTEGER not null default 0, is_visitor_mode INTEGER default 0)", "CREATE TABLE CodeUserProfiles (_id INTEGER PRIMARY KEY AUTOINCREMENT, expo_id INTEGER, code TEXT, message TEXT, full_name TEXT, post TEXT, company TEXT, search_text TEXT, visitor_status_id INTEGER, CONSTRAINT expo_code UNIQUE (expo_id,code))");
        // In Profiles every text column is NOT NULL with no default, so an insert must supply each
        // of them; survey_answers likewise requires answer_values, answer_value_other and lang.
        StringUtils2.execSql(db, "create table survey_answers (_id integer primary key autoincrement, expo_id integer default null, company_id integer default 0, survey_id integer not null default 0, card_key text, question_id integer default null, answer_values text not null, answer_value_other text not null, timestamp integer default 0, agreement text default null, manager_id integer default 0, meet_num text, system_value text default null, lang text not null, transferred integer default 0);", "create table Profiles (_id integer primary key autoincrement, card_key text not null, datecheck text not null, firstname text not null, secondname text not null, lastname text not null, email text not null, exposition_id integer default 0, mobile_phone text not null, city text not null, company text not null, phone text not null, post text not null, email_biz text not null, website text not null, language text not null);", "CREATE TABLE Faq (id INTEGER PRIMARY KEY, title text, title_en text, faq text, faq_en text, type_id INTEGER DEFAULT 0, title_lang3 text, faq_lang3 text, app text, ordering text)", "CREATE TABLE support_request (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT)");
        // ExpoProgramItems gives is_favorite, published and type_id a default of 0 and both rating
        // columns a REAL 0; Exhibitors allows one row per (company_id, exposition_id), and Items
        // requires expo_id and company_id.
        StringUtils2.execSql(db, "CREATE TABLE ExpoProgramItems (_id INTEGER PRIMARY KEY, exposition_id INTEGER, date_start INTEGER, date_end INTEGER, prename TEXT, prename_en TEXT, name TEXT, name_en TEXT, labels TEXT, company_id INTEGER, description TEXT, description_en TEXT, hall_name TEXT, hall_en_name TEXT, chat_alias TEXT, cal_event_id INTEGER, is_favorite INTEGER DEFAULT 0, published INTEGER DEFAULT 0, type_id INTEGER DEFAULT 0, image TEXT, className TEXT, speakersList TEXT, questions_list TEXT, prename_lang3 TEXT, name_lang3 TEXT, description_lang3 TEXT, hall_lang3_name TEXT, dirs TEXT, avg_rating REAL DEFAULT 0, user_rating REAL DEFAULT 0, rating_comment TEXT, link TEXT)", "CREATE TABLE Companies (_id INTEGER PRIMARY KEY, name TEXT, name_en TEXT, short_name TEXT, short_name_en TEXT, description TEXT, description_en TEXT, short_desc TEXT, short_desc_en TEXT, image TEXT, logo TEXT, website TEXT, email TEXT, phone TEXT, contacts TEXT, contacts_en TEXT, link_pres TEXT, link_video TEXT, country_id INTEGER default 0, integration_key TEXT, persons_json TEXT, name_lang3 TEXT, short_name_lang3 TEXT, description_lang3 TEXT, short_desc_lang3 TEXT, contacts_lang3 TEXT, is_favorite INTEGER DEFAULT 0)", "create table Exhibitors (_id integer primary key autoincrement, company_id integer not null, exposition_id integer not null, space_number text, scheme_pos text, order_level integer DEFAULT 0, link_company_ids text, CONSTRAINT expo_code UNIQUE (company_id,exposition_id))", "CREATE TABLE Items (_id INTEGER PRIMARY KEY, expo_id INTEGER NOT NULL, company_id INTEGER NOT NULL, title TEXT, title_en TEXT, fulltext TEXT, fulltext_en TEXT, image TEXT, datecheck TEXT, title_lang3 TEXT, fulltext_lang3 TEXT, trash INTEGER DEFAULT 0, archive INTEGER DEFAULT 0, rating TEXT, search_string TEXT)");
        // Attaches requires item_id; FavPrograms allows one row per (expo_id, expo_program_id),
        // and because expo_program_id is declared text, a number bound there is stored in its text
        // form under SQLite type affinity.
        StringUtils2.execSql(db, "CREATE TABLE Attaches (_id INTEGER PRIMARY KEY, item_id INTEGER NOT NULL, filename TEXT, link TEXT, title TEXT, title_en TEXT, title_lang3 TEXT, hits INTEGER DEFAULT 0, size_kb INTEGER DEFAULT 0)", "CREATE TABLE Broadcasts (_id INTEGER PRIMARY KEY, exposition_id INTEGER, name TEXT, name_en TEXT, link TEXT, link_en TEXT, dt_start INTEGER, dt_end INTEGER, ordering INTEGER, name_lang3 TEXT, link_lang3 TEXT, page_link TEXT)", "CREATE TABLE Rubricators (_id INTEGER PRIMARY KEY, exposition_id INTEGER, company_id INTEGER, directory_id INTEGER, value TEXT, value_en TEXT, value_lang3 TEXT, directory_pid INTEGER)", "create table FavPrograms (_id integer primary key autoincrement, id integer default null, expo_id integer default null, expo_program_id text not null,trash INTEGER,CONSTRAINT expo_id_to_expo_program_id UNIQUE (expo_id,expo_program_id))");
        // FavCompanies follows the FavPrograms pattern with a text company_id; Speakers is keyed
        // by id, and its published, type_id, category_id, country_id, is_favorite and order_id
        // columns default to 0.
        StringUtils2.execSql(db, "create table FavCompanies (_id integer primary key autoincrement, id integer default null, expo_id integer default null, company_id text not null,trash INTEGER,CONSTRAINT expo_id_to_company_id UNIQUE (expo_id,company_id))", "CREATE TABLE News (_id INTEGER PRIMARY KEY, exposition_id INTEGER, publish_up INTEGER, title TEXT, fulltext TEXT, image TEXT, isorgnews INTEGER, lang TEXT)", "CREATE TABLE MobAppImages (_id INTEGER PRIMARY KEY, exposition_id INTEGER, type_id INTEGER, order_id INTEGER, trash INTEGER, title TEXT, title_en TEXT, image TEXT, title_lang3 TEXT, image_lang3 TEXT, image_en TEXT, link TEXT, action_col TEXT, goto_id INTEGER, goto_link INTEGER, goto_news_id INTEGER, goto_program_id INTEGER)", "CREATE TABLE Speakers (id INTEGER PRIMARY KEY, exposition_id INTEGER DEFAULT 0, name text, name_en text, description text, description_en text, image text, name_lang3 text, description_lang3 text, search_text TEXT, user_id integer default 0,published integer default 0,type_id INTEGER DEFAULT 0, category_id INTEGER DEFAULT 0, country_id INTEGER DEFAULT 0, is_favorite INTEGER DEFAULT 0, order_id integer default 0)");
        // Visitors allows one cart_guid per exposition_id, and VisitorAvals keeps one value per
        // (cart_id, anket_id), so writing a second answer for the same pair needs an update or a
        // conflict clause.
        StringUtils2.execSql(db, "CREATE TABLE ExpoGallery (_id INTEGER PRIMARY KEY, expo_id INTEGER DEFAULT 0, url text, status text, title text, title_en text, title_lang3 text, group_name text, modified text)", "CREATE TABLE CompGallery (_id INTEGER PRIMARY KEY, comp_id INTEGER DEFAULT 0, url text, status text, title text, title_en text, title_lang3 text, modified text)", "CREATE TABLE Visitors (id INTEGER PRIMARY KEY, user_id INTEGER, exposition_id INTEGER, visitor_status_id INTEGER, lastname TEXT, firstname TEXT, secondname TEXT, company TEXT, post TEXT, lastname_en TEXT, firstname_en TEXT, secondname_en TEXT, company_en TEXT, post_en TEXT, lastname_lang3 TEXT, firstname_lang3 TEXT, secondname_lang3 TEXT, company_lang3 TEXT, post_lang3 TEXT, email TEXT, mobilephone TEXT, country TEXT, city TEXT, avatar TEXT, whatsapp TEXT, phone TEXT, telegram TEXT, view_contacts TEXT, search_text TEXT, speclabel TEXT, speclabel2 TEXT, speclabel3 TEXT, cart_guid TEXT, visited INTEGER default 0, trash INTEGER,order_id INTEGER, CONSTRAINT cart_guid_unique UNIQUE (exposition_id,cart_guid))", "create table VisitorAvals (_id integer primary key autoincrement, cart_id integer not null, anket_id integer not null, value text, value_other text, CONSTRAINT cart_anket UNIQUE (cart_id,anket_id))");
        // appointments requires user_id and staff_id; ProgramQuestions allows each
        // program_question_id once, and Ankets defaults its flag and ordering columns to 0.
        StringUtils2.execSql(db, "CREATE TABLE AddVisits (_id INTEGER PRIMARY KEY autoincrement, cardkey TEXT, datecheck TEXT, expoId INTEGER, compId INTEGER, standId INTEGER, items TEXT)", "CREATE TABLE Ankets (_id INTEGER PRIMARY KEY, exposition_id INTEGER DEFAULT 0, name TEXT, title TEXT, title_en TEXT, title_lang3 TEXT, type INTEGER DEFAULT 0, isother INTEGER DEFAULT 0, mask TEXT, ordering INTEGER DEFAULT 0, required INTEGER DEFAULT 0, sr_formid INTEGER DEFAULT 0, sr_hide INTEGER DEFAULT 0, sr_mapping_rules TEXT, directory_id INTEGER DEFAULT 0)", "CREATE TABLE appointments (_id integer PRIMARY KEY, user_id integer not null, staff_id integer not null, date_start text, starting_time integer, ending_time integer, s_time text, e_time text, name text, keyring text, is_published integer, is_checkout integer, status_staff integer, status_user integer, expo_id integer, target_id integer, service_id integer, sysmsg text, sysmsg_en text, sysmsg_lang3 text, comments text, address text, created_local integer, status_local integer)", "CREATE TABLE ProgramQuestions (_id integer primary key autoincrement, program_question_id integer not null, program_id integer not null, speaker_id integer not null, user_id integer, created integer, status integer, pid_question integer, questionText text, author_name text,  CONSTRAINT programQuestionId UNIQUE (program_question_id))");
        // ChatMsgRead is unique on the pair (ids, user_id), so the same ids text may be stored
        // once per user; Stat numbers its rows with AUTOINCREMENT, so ids of deleted rows are not
        // reused.
        StringUtils2.execSql(db, "CREATE TABLE Novelty (_id integer primary key autoincrement, company_id integer, exposition_id integer, category_id integer, country_id integer, archive_id integer, firm_name text, firm_name_en text, firm_name_lang3 text, brand_name text, brand_name_en text, brand_name_lang3 text, product_name text, product_name_en text, product_name_lang3 text, description text, description_en text, description_lang3 text, image text, status text, rating_ru integer, rating_en integer, ordering integer, published integer, modified text, number_stand text, number_stand_en text, number_stand_lang3 text, search_text text)", "CREATE TABLE ChatMsgRead (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, ids TEXT,CONSTRAINT setIds UNIQUE (ids,user_id))", "CREATE TABLE SchemeObjects (id INTEGER PRIMARY KEY, companyId INTEGER, coords TEXT, descriptionRu TEXT, descriptionEn TEXT, descriptionLang3 TEXT, expositionId INTEGER, level INTEGER, picture TEXT, title TEXT, titleEn TEXT, titleLang3 TEXT, typeId INTEGER, searchText TEXT)", "CREATE TABLE Stat (_id INTEGER PRIMARY KEY autoincrement, actionKey TEXT, dt INTEGER, viewKey TEXT, viewId INTEGER, viewId2 INTEGER)");
        // PrintTasks already has visitorId, visitorStatusId and badgePayload here, the columns the
        // 221 to 224 routes add with ALTER TABLE, though those ALTERs give the two integer columns
        // DEFAULT 0 and this CREATE does not; BadgeTemplates keeps one template per (expo_id,
        // visitor_status_id).
        StringUtils2.execSql(db, "CREATE TABLE PointRecords (_id INTEGER PRIMARY KEY, cart_guid TEXT, points INTEGER, exposition_id INTEGER, type_id INTEGER, description TEXT, created TEXT, user_id INTEGER)", "CREATE TABLE PrintTasks (_id INTEGER PRIMARY KEY autoincrement, fullName TEXT, company TEXT, cartKey12 TEXT, firstName TEXT, secondName TEXT, lastName TEXT, visitorStatus TEXT, isRegistrationPrint INTEGER, expoId INTEGER, visitorId INTEGER, visitorStatusId INTEGER, badgePayload TEXT, CONSTRAINT cart_guid_unique UNIQUE (expoId,cartKey12,fullName,company))", "CREATE TABLE JournalSg (_id INTEGER PRIMARY KEY autoincrement, card_guid TEXT, timestamp TEXT, action_id INTEGER)", "CREATE TABLE BadgeTemplates (_id INTEGER PRIMARY KEY AUTOINCREMENT, expo_id INTEGER, visitor_status_id INTEGER, template_width INTEGER, template_height INTEGER, fields TEXT,CONSTRAINT setIds UNIQUE (expo_id,visitor_status_id))");
    }

    /**
     * Drops the same forty tables createTables builds, in a different order; IF EXISTS makes each
     * statement do nothing for a missing table, so it also works on an older or half-built schema.
     * All rows in those tables are lost.
     */
    public static void dropAllTables(SQLiteDatabase db) {
        StringUtils2.execSql(db, "DROP TABLE IF EXISTS Broadcasts", "DROP TABLE IF EXISTS Rubricators", "DROP TABLE IF EXISTS Directories", "DROP TABLE IF EXISTS Expositions");
        StringUtils2.execSql(db, "DROP TABLE IF EXISTS Params", "DROP TABLE IF EXISTS SetMeetStatuses", "DROP TABLE IF EXISTS Survey_questions", "DROP TABLE IF EXISTS Surveys");
        StringUtils2.execSql(db, "DROP TABLE IF EXISTS CodeUserProfiles", "DROP TABLE IF EXISTS survey_answers", "DROP TABLE IF EXISTS Profiles", "DROP TABLE IF EXISTS Faq");
        StringUtils2.execSql(db, "DROP TABLE IF EXISTS support_request", "DROP TABLE IF EXISTS ExpoProgramItems", "DROP TABLE IF EXISTS Companies", "DROP TABLE IF EXISTS Exhibitors");
        StringUtils2.execSql(db, "DROP TABLE IF EXISTS Items", "DROP TABLE IF EXISTS Attaches", "DROP TABLE IF EXISTS ChatMsg", "DROP TABLE IF EXISTS FavPrograms");
        StringUtils2.execSql(db, "DROP TABLE IF EXISTS FavCompanies", "DROP TABLE IF EXISTS News", "DROP TABLE IF EXISTS MobAppImages", "DROP TABLE IF EXISTS Speakers");
        StringUtils2.execSql(db, "DROP TABLE IF EXISTS ExpoGallery", "DROP TABLE IF EXISTS CompGallery", "DROP TABLE IF EXISTS Visitors", "DROP TABLE IF EXISTS AddVisits");
        StringUtils2.execSql(db, "DROP TABLE IF EXISTS VisitorAvals", "DROP TABLE IF EXISTS Ankets", "DROP TABLE IF EXISTS appointments", "DROP TABLE IF EXISTS ProgramQuestions");
        StringUtils2.execSql(db, "DROP TABLE IF EXISTS Novelty", "DROP TABLE IF EXISTS ChatMsgRead", "DROP TABLE IF EXISTS SchemeObjects", "DROP TABLE IF EXISTS Stat");
        StringUtils2.execSql(db, "DROP TABLE IF EXISTS PointRecords", "DROP TABLE IF EXISTS PrintTasks", "DROP TABLE IF EXISTS JournalSg", "DROP TABLE IF EXISTS BadgeTemplates");
    }

    /**
     * Called by the helper when the stored version is below the requested one. Only a target of
     * 225 has in-place routes, from 221, 222, 223 or 224; any other pair, for example 220 to 225
     * or 224 to 226, takes the rebuild branch and discards the data in the shared tables. An
     * SQLException from any route becomes a rebuild by recursing once with oldVersion 0.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // From 222, BadgeTemplates is new and PrintTasks gains its three badge columns;
            // BarcodePoolSg is not created on this route.
            if (oldVersion == 222 && newVersion == 225) {
                // Plain CREATE TABLE: if BadgeTemplates already exists this throws, and the catch
                // below rebuilds.
                db.execSQL("CREATE TABLE BadgeTemplates (_id INTEGER PRIMARY KEY AUTOINCREMENT, expo_id INTEGER, visitor_status_id INTEGER, template_width INTEGER, template_height INTEGER, fields TEXT,CONSTRAINT setIds UNIQUE (expo_id,visitor_status_id))");
                // Each ADD throws a duplicate-column SQLException if the column is already there,
                // which also leads to the rebuild; existing PrintTasks rows read 0 for visitorId
                // and visitorStatusId and NULL for badgePayload.
                db.execSQL("ALTER TABLE PrintTasks ADD visitorId INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PrintTasks ADD visitorStatusId INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PrintTasks ADD badgePayload TEXT");
            } else if (oldVersion == 221 && newVersion == 225) {
                // From 221, the steps are those of the 222 route with BarcodePoolSg created first.
                db.execSQL("CREATE TABLE BarcodePoolSg (_id INTEGER PRIMARY KEY autoincrement, barcode TEXT, expoId INTEGER, CONSTRAINT unique_key UNIQUE (barcode,expoId))");
                db.execSQL("CREATE TABLE BadgeTemplates (_id INTEGER PRIMARY KEY AUTOINCREMENT, expo_id INTEGER, visitor_status_id INTEGER, template_width INTEGER, template_height INTEGER, fields TEXT,CONSTRAINT setIds UNIQUE (expo_id,visitor_status_id))");
                db.execSQL("ALTER TABLE PrintTasks ADD visitorId INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PrintTasks ADD visitorStatusId INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PrintTasks ADD badgePayload TEXT");
            } else if ((oldVersion == 223 || oldVersion == 224) && newVersion == 225) {
                db.execSQL("ALTER TABLE PrintTasks ADD visitorId INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PrintTasks ADD visitorStatusId INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE PrintTasks ADD badgePayload TEXT");
            } else {
                // dropAllTables must run first, because createTables uses plain CREATE TABLE and
                // would throw on the first table still present. ManagerMeets and ManagerMeetsExt
                // are neither dropped nor created here.
                dropAllTables(db);
                createTables(db);
                // Registrations, AutoprintCart and BarcodePoolSg are created here only if missing,
                // because dropAllTables does not cover them.
                db.execSQL("CREATE TABLE IF NOT EXISTS Registrations (_id INTEGER PRIMARY KEY autoincrement, exposition_id INTEGER, datecheck TEXT, card_key TEXT, language TEXT, is_sent INTEGER, params TEXT, CONSTRAINT unique_key UNIQUE (card_key,exposition_id))");
                db.execSQL("CREATE TABLE IF NOT EXISTS AutoprintCart (_id INTEGER PRIMARY KEY autoincrement, expo_id INTEGER, card_guid TEXT, lang TEXT, printzone INTEGER, datecheck TEXT, CONSTRAINT unique_key UNIQUE (card_guid,datecheck))");
                db.execSQL("CREATE TABLE IF NOT EXISTS BarcodePoolSg (_id INTEGER PRIMARY KEY autoincrement, barcode TEXT, expoId INTEGER, CONSTRAINT unique_key UNIQUE (barcode,expoId))");
            }
        } catch (SQLException t) {
            // A failed migration falls back to the rebuild branch, so the recorded newVersion
            // matches the schema. A failing rebuild is rethrown, and newVersion is not recorded.
            t.printStackTrace();
            // No branch matches oldVersion 0, so it only marks the recursive rebuild call; failing
            // again at that point ends the recursion instead of looping.
            if (oldVersion == 0) {
                throw t;
            }
            // A route that failed partway leaves its completed steps in place; the rebuild still
            // succeeds, because dropAllTables uses IF EXISTS and the extra three tables use IF NOT
            // EXISTS, whether or not BadgeTemplates was created before a failing ALTER.
            onUpgrade(db, 0, newVersion);
        }
    }
}
