/*
 * Holds the stored record of one event and turns its menu configuration JSON into menus, feature
 * flags and local file locations. getMenuConfig parses menuJson once into an EventSettings cached
 * in menuConfig, falling back to a bundled raw resource when menuJson is empty. The flag and
 * lookup methods all read that cached json, so the first call fixes what they see. The static
 * parseMenuSection and buildMenuItems helpers turn named sections and comma-separated ORDER lists
 * into SectionItem and MenuItem2 objects. The file helpers place templates, scheme, ticket and
 * vcard files in the external files directory, or in the external cache directory when that one is
 * absent or not writable.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dranomex.leader.eventreg.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain record with public mutable fields. Apart from expoId nothing is checked on assignment, and
 * the derived values (searchIndex, startDate, endDate, menuConfig) change only when the methods
 * that fill them run.
 */
public final class EventConfig {
    public String descriptionEn;
    public String countryName;
    public String regionName;
    public String timeZone;
    public long startTime;
    public long endTime;
    public int status;
    /**
     * Lower-cased joined text written by buildSearchIndex; it stays as it was until that method
     * runs again after the source fields change.
     */
    public String searchIndex;
    public String city;
    public String contacts;
    public String contactsEn;
    public String website;
    public int type;
    public long updatedAt;
    public String logoUrl;
    /**
     * Semicolon-separated text that parseOrganizers reads in groups of three pieces.
     */
    public String orderData;
    public String email;
    public String phone;
    public String address;
    public String datesText;
    public int sortOrder;
    /**
     * Filled from startTime by getDates when null; after that, changing startTime does not move
     * it.
     */
    public Date startDate;
    /**
     * Filled from endTime by getEndDate on first use, with the same rule as startDate.
     */
    public Date endDate;
    public String nameLang3;
    /**
     * Names the ticket and vcard PDF files and forms part of their download addresses; when it is
     * empty those methods return null.
     */
    public String ticketCode;
    public String shortNameLang3;
    public String barcode;
    public String descriptionLang3;
    public String badgeTemplate;
    public String shortName;
    public String categoryName;
    public String contactsLang3;
    public String bannerUrl;
    public String subtitle;
    public String imageUrl;
    public String slogan;
    public String iconUrl;
    public String location;
    public String colorScheme;
    public String socialLinks;
    /**
     * Raw menu configuration JSON. getMenuConfig replaces an empty value with the bundled resource
     * text, so after the first call it is empty only if that read failed.
     */
    public String menuJson;
    public String videoUrl;
    public String ticketTemplate;
    public String organizerSite;
    public String vcardTemplate;
    public String organizerEmail;
    public String badgeUrl;
    public String organizerPhone;
    public String mapUrl;
    public String tags;
    public String schemeUrl;
    public String rubrics;
    public String programUrl;
    public String hashTag;
    public String newsUrl;
    public String currency;
    public String galleryUrl;
    public String priceInfo;
    public String chatUrl;
    public String workingHours;
    public String supportEmail;
    public String registrationUrl;
    public boolean archived;
    public String lastModified;
    public String titleRu;
    public String titleEn;
    public String shortNameEn;
    public String description;
    // Columns of the Expositions table that ExpositionDao2 reads and writes (see readExposition
    // for which column each field holds).
    public long companyId;
    public int isNext;
    /**
     * A value above zero makes hasExhibitors true, which switches getSupportItems to the exhibitor
     * support list.
     */
    public int managerCompanyId;
    public int isVisitor;
    public int appLifeStatus;
    public boolean inUpdate;
    public String imageEnUrl;
    public String imageLang3Url;
    public String dopLink;
    public String layoutExpo;
    public String hashSalt;
    public String cityCode;
    public String keywordsCode;
    public String logoCode;
    public String layoutRegions;
    public String descriptionHtmlRu;
    public String descriptionHtml;
    public String descriptionHtmlLang3;
    public String chatExhibitor;
    public String chatVisitor;
    public String pageCode;
    public String pageIconCode;
    public String pageBannerCode;
    public String pageFooterCode;
    public String sectionCode;
    public String sectionSubCode;
    public String sectionNoteCode;
    public String sectionLinkCode;
    public String sectionIconCode;
    public String sectionImageCode;
    public String sectionColorCode;
    public String sectionBadgeCode;
    public String sectionHintCode;
    public String expoCode;
    public String expoSlug;
    public String lang1;
    public String lang2;
    public String lang3;
    public String contactInfoLang3;
    public String additionalInfoLang3;
    public String additionalInfo2Lang3;
    public String additionalInfo3Lang3;
    public String additionalInfo4Lang3;
    public String additionalInfo5Lang3;
    public String additionalInfo6Lang3;
    public String referenceSchemeMpRu;
    public String referenceSchemeMpEn;
    public String referenceSchemeMpLang3;
    /**
     * Cache for getMenuConfig; once set, later edits to menuJson are ignored until this is reset
     * to null.
     */
    public EventSettings menuConfig = null;
    /**
     * Identifier fixed at construction; it becomes part of the ticket and vcard addresses.
     */
    public final long expoId;

    /**
     * Only expoId is set here; every other field keeps its Java default (null, zero or false)
     * until the caller fills it.
     */
    public EventConfig(long j) {
        this.expoId = j;
    }

    /**
     * Builds one menu section from the object stored under the section's enum name. Returns null
     * when that key is missing or null, or when any parsing step throws. The items named in the
     * section's ORDER list are configured from top-level objects of the same root, keyed by item
     * name, not from inside the section. One item object therefore serves every section and the
     * bottom menu that lists that item.
     */
    public static SectionItem parseMenuSection(JSONObject jSONObject, SettingsSection settingsSection) {
        try {
            // A missing or JSON-null section gives null, which getMenuConfig treats differently
            // from a section that is present but hidden.
            if (jSONObject.has(settingsSection.name()) && !jSONObject.isNull(settingsSection.name())) {
                JSONObject jSONObject2 = jSONObject.getJSONObject(settingsSection.name());
                ArrayList arrayMenuItems = new ArrayList();
                int layout = 1;
                int ordinal = settingsSection.ordinal();
                // The fallback title depends on the section's ordinal: 0 and 1 get the event
                // title, 7 gets the help title and any other ordinal the settings title.
                // Reordering SettingsSection therefore changes these defaults. loadTitles then
                // overrides the title from the section object.
                LocalizedTitles fullTitle = new LocalizedTitles(ordinal != 0 && ordinal != 1 ? ordinal != 7 ? com.dranomex.leader.eventreg.R.string.main_menu_section_settings : com.dranomex.leader.eventreg.R.string.main_menu_section_help : com.dranomex.leader.eventreg.R.string.main_menu_section_event);
                fullTitle.loadTitles(jSONObject2);
                int visible;
                if (jSONObject2.has("VISIBLE") && !jSONObject2.isNull("VISIBLE")) {
                    visible = BundleUtils.parseVisibility(jSONObject2.getString("VISIBLE"));
                } else {
                    // Without VISIBLE the section uses visibility 3, the same value the built-in
                    // default sections in getMenuConfig use.
                    visible = 3;
                }
                // LAYOUT maps GRID to 1, LIST to 2 and STAGGERED to 3, and a missing key gives 2.
                // Any other word is reported and gives 0. The comparison is case-sensitive, so
                // "LIST" yields 2 while "list" is reported.
                if (jSONObject2.has("LAYOUT") && !jSONObject2.isNull("LAYOUT")) {
                    String string = jSONObject2.getString("LAYOUT");
                    if (string != null) {
                        if (!string.equals("GRID")) {
                            if (string.equals("LIST")) {
                                layout = 2;
                            } else if (string.equals("STAGGERED")) {
                                layout = 3;
                            } else {
                                Preconditions.reportIllegalArgument("No enum constant com.dranomex.leader.eventreg.menu.MainMenuSection.MainMenuSectionLayout.".concat(string));
                                layout = 0;
                            }
                        }
                    } else {
                        ErrorLogger.reportNull("Name is null");
                        layout = 0;
                    }
                } else {
                    layout = 2;
                }
                if (jSONObject2.has("ORDER") && !jSONObject2.isNull("ORDER")) {
                    String string2 = jSONObject2.getString("ORDER");
                    // Entries are neither trimmed nor checked for duplicates. "NEWS,NEWS" adds two
                    // NEWS items, and a space after a comma stays part of the upper-cased name
                    // looked up in byName. Names that are not in byName are skipped without a
                    // report.
                    for (String str2 : string2.split(",")) {
                        if (MenuItem3.byName.containsKey(str2.toUpperCase())) {
                            MenuItem3 valueOf = MenuItem3.valueOf(str2.toUpperCase());
                            LocalizedTitles fullTitle2 = new LocalizedTitles(valueOf.getTitleRes());
                            int col = 12;
                            String icon;
                            String bg;
                            int itemVisible;
                            int itemVisibleEn;
                            if (jSONObject.has(valueOf.name()) && !jSONObject.isNull(valueOf.name())) {
                                JSONObject jSONObject3 = jSONObject.getJSONObject(valueOf.name());
                                // When the item has no object or a key is missing, the defaults
                                // are VISIBLE 3, VISIBLE_EN 0, no icon, width 12 and no
                                // background. Unlike buildMenuItems, the visibility strings go to
                                // parseVisibility without being upper-cased.
                                itemVisible = (jSONObject3.has("VISIBLE") && !jSONObject3.isNull("VISIBLE")) ? BundleUtils.parseVisibility(jSONObject3.getString("VISIBLE")) : 3;
                                itemVisibleEn = (jSONObject3.has("VISIBLE_EN") && !jSONObject3.isNull("VISIBLE_EN")) ? BundleUtils.parseVisibility(jSONObject3.getString("VISIBLE_EN")) : 0;
                                icon = (jSONObject3.has("ICON") && !jSONObject3.isNull("ICON")) ? jSONObject3.getString("ICON") : null;
                                if (jSONObject3.has("COL") && !jSONObject3.isNull("COL")) {
                                    col = jSONObject3.getInt("COL");
                                }
                                bg = (jSONObject3.has("BG") && !jSONObject3.isNull("BG")) ? jSONObject3.getString("BG") : null;
                                fullTitle2.loadTitles(jSONObject3);
                            } else {
                                icon = null;
                                bg = null;
                                itemVisibleEn = 0;
                                itemVisible = 3;
                            }
                            // Items keep the order of the ORDER list, not the enum order.
                            arrayMenuItems.add(new MenuItem2(valueOf, fullTitle2, itemVisible, itemVisibleEn, icon, col, bg));
                        }
                    }
                }
                return new SectionItem(settingsSection, fullTitle, visible, arrayMenuItems, layout);
            }
            return null;
        } catch (Exception e) {
            // Any failure drops the whole section, including an invalid COL or a non-object value
            // stored under an item name.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the location templates/<j>/<str> under the external storage directory; for example,
     * event 42 and badge.html give templates/42/badge.html. It only builds the path and creates no
     * directories.
     */
    public static File getTemplateFile(Context context, long j, String str) {
        File externalFilesDir = context.getExternalFilesDir(null);
        // The external cache directory is used when the files directory is null, missing or not
        // writable; the cache directory itself is not checked.
        if (externalFilesDir == null || !externalFilesDir.exists() || !externalFilesDir.canWrite()) {
            externalFilesDir = context.getExternalCacheDir();
        }
        File file = new File(externalFilesDir, "templates");
        return new File(new File(file, j + ""), str);
    }

    /**
     * Turns a fixed list of menu items into MenuItem2 entries. Each item's titles, visibility,
     * icon, width and background are overridden from the object stored under its name in
     * jSONObject, which may be null. Items keep the input order. An item whose overrides throw is
     * left out, and the rest continue.
     */
    public static ArrayList buildMenuItems(boolean z, ArrayList<MenuItem3> arrayList, JSONObject jSONObject) {
        ArrayList arrayList2 = new ArrayList();
        Iterator<MenuItem3> it = arrayList.iterator();
        while (it.hasNext()) {
            MenuItem3 next = it.next();
            LocalizedTitles fullTitle = new LocalizedTitles(next.getTitleRes());
            // Both visibility values default to the item's span size, not to the 3 and 0 used in
            // parseMenuSection.
            int visible = next.getSpanSize();
            int visibleEn = next.getSpanSize();
            int col = 12;
            try {
                String str;
                String str2;
                if (jSONObject != null && jSONObject.has(next.name()) && !jSONObject.isNull(next.name())) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject(next.name());
                    fullTitle.loadTitles(jSONObject2);
                    if (jSONObject2.has("VISIBLE") && !jSONObject2.isNull("VISIBLE")) {
                        // Visibility strings are upper-cased before parsing, so lower-case values
                        // parse the same as upper-case ones.
                        visible = BundleUtils.parseVisibility(jSONObject2.getString("VISIBLE").toUpperCase());
                    }
                    if (jSONObject2.has("VISIBLE_EN") && !jSONObject2.isNull("VISIBLE_EN")) {
                        visibleEn = BundleUtils.parseVisibility(jSONObject2.getString("VISIBLE_EN").toUpperCase());
                    }
                    str = (jSONObject2.has("ICON") && !jSONObject2.isNull("ICON")) ? jSONObject2.getString("ICON") : null;
                    if (jSONObject2.has("COL") && !jSONObject2.isNull("COL")) {
                        col = jSONObject2.getInt("COL");
                    }
                    if (jSONObject2.has("BG") && !jSONObject2.isNull("BG")) {
                        str2 = jSONObject2.getString("BG");
                    } else {
                        str2 = null;
                    }
                } else {
                    col = 12;
                    str = null;
                    str2 = null;
                }
                // these items are left out in limited mode
                if (z) {
                    int ordinal = next.ordinal();
                    // These numbers are MenuItem3 ordinals, so inserting or reordering enum
                    // constants changes which items limited mode drops.
                    if (ordinal == 8 || ordinal == 9 || ordinal == 21 || ordinal == 28 || ordinal == 47 || ordinal == 49
                            || ordinal == 51) {
                        continue;
                    }
                }
                arrayList2.add(new MenuItem2(next, fullTitle, visible, visibleEn, str, col, str2));
            } catch (Exception e) {
                // The failure is only printed, and the item is not added.
                e.printStackTrace();
            }
        }
        return arrayList2;
    }

    /**
     * Only 1 to 5 get a numbered key, built by BundleUtils.concat from the "PROGRAMS_" prefix. 0,
     * negatives and anything above 5 share the unnumbered "PROGRAMS" key. The show* methods build
     * their key themselves and give a numbered key to any nonzero i, so i = 7 reads a different
     * object there than in programsFlag or isHallMenuVisible.
     */
    public static String getProgramsKey(int i) {
        if (i != 0 && (i == 1 || i == 2 || i == 3 || i == 4 || i == 5)) {
            return BundleUtils.concat("PROGRAMS_", i);
        }
        return "PROGRAMS";
    }

    /**
     * The default main section: nineteen items in a fixed order, passed through buildMenuItems so
     * the per-item JSON overrides and the limited-mode filter apply. getMenuConfig uses it when
     * SECTION1 yields no items or cannot be used.
     */
    public static ArrayList buildMainMenuItems(boolean z, JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(MenuItem3.PROFILE);
        arrayList.add(MenuItem3.PAGEEXPO);
        arrayList.add(MenuItem3.TICKET);
        arrayList.add(MenuItem3.SCHEME);
        arrayList.add(MenuItem3.DIRECTIONS);
        arrayList.add(MenuItem3.VISITORS);
        arrayList.add(MenuItem3.CONTACTS);
        arrayList.add(MenuItem3.EXHIBITORS);
        arrayList.add(MenuItem3.FAVORITES);
        arrayList.add(MenuItem3.PROGRAMS);
        arrayList.add(MenuItem3.BROADCASTS);
        arrayList.add(MenuItem3.CHATMSG);
        arrayList.add(MenuItem3.EVENTS);
        arrayList.add(MenuItem3.PAGECONTACTS);
        arrayList.add(MenuItem3.NEWS);
        arrayList.add(MenuItem3.EXPO_GALLERY);
        arrayList.add(MenuItem3.SURVEYS);
        arrayList.add(MenuItem3.CHANGELANG);
        arrayList.add(MenuItem3.EXIT);
        return buildMenuItems(z, arrayList, jSONObject);
    }

    /**
     * Default help section items, used when SECTION_OTHER is absent or yields no items.
     */
    public static ArrayList buildHelpMenuItems(boolean z, JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(MenuItem3.FAQ);
        arrayList.add(MenuItem3.EDUCATION);
        arrayList.add(MenuItem3.SUPPORT);
        arrayList.add(MenuItem3.EXIT);
        return buildMenuItems(z, arrayList, jSONObject);
    }

    /**
     * Default settings section items, used when SECTION_SETTINGS is absent, or visible but without
     * items.
     */
    public static ArrayList buildSettingsMenuItems(boolean z, JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(MenuItem3.CHANGELANG);
        arrayList.add(MenuItem3.ACTIVATION);
        arrayList.add(MenuItem3.PROFILE);
        arrayList.add(MenuItem3.RELOAD);
        return buildMenuItems(z, arrayList, jSONObject);
    }

    /**
     * Reads the WEBLINK_<i> object and lets pickLocalizedText choose among its Russian, English
     * and third-language links. Returns null when the object is absent or any step throws.
     */
    public final String getWebLink(Context context, int i) {
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            String q = BundleUtils.concat("WEBLINK_", i);
            try {
                if (jSONObject.has(q)) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject(q);
                    // LINK_RU and LINK_EN are required: getString throws when either is missing,
                    // and the catch turns that into a null result. LINK_LANG3 may be absent and is
                    // then passed on as null.
                    String string = jSONObject2.getString("LINK_RU");
                    String string2 = jSONObject2.getString("LINK_EN");
                    String string3 = jSONObject2.has("LINK_LANG3") ? jSONObject2.getString("LINK_LANG3") : null;
                    return AppSettings2.getInstance(context).pickLocalizedText(string, string2, string3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Zero or a negative managerCompanyId counts as no exhibitors.
     */
    public final boolean hasExhibitors() {
        return this.managerCompanyId > 0;
    }

    /**
     * True only when REGISTRATION.DISABLE_BARCODE_POOL equals "true", ignoring case. A
     * REGISTRATION object without that key makes getString throw, and the exception is caught
     * without printing, giving false. A null json also gives false.
     */
    public final Boolean isBarcodePoolDisabled(Context context) {
        EventSettings config = getMenuConfig(context);
        Boolean bool = Boolean.FALSE;
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            MenuItem3 menuItem3 = MenuItem3.VCARDEXT;
            try {
                if (jSONObject.has("REGISTRATION")) {
                    return Boolean.valueOf(jSONObject.getJSONObject("REGISTRATION").getString("DISABLE_BARCODE_POOL").equalsIgnoreCase("true"));
                }
                return bool;
            } catch (Exception e) {
                return bool;
            }
        }
        return bool;
    }

    /**
     * Reads HIDE_SPEAKERS from the unnumbered programs object. Unlike the other flags here it
     * defaults to true, so speakers count as hidden unless the config sets the flag to something
     * other than "true".
     */
    public final boolean isSpeakersHidden(Context context) {
        String programsKey = getProgramsKey(0);
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            if (jSONObject != null) {
                try {
                    if (jSONObject.has(programsKey)) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject(programsKey);
                        if (jSONObject2.has("HIDE_SPEAKERS") && !jSONObject2.isNull("HIDE_SPEAKERS")) {
                            return jSONObject2.getString("HIDE_SPEAKERS").equalsIgnoreCase("true");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the config json, the programs object or the flag is missing, or when a
        // JSONException is thrown.
        return true;
    }

    /**
     * Same lookup and defaults as isBarcodePoolDisabled but for DISABLE_PRINTING; here a failure
     * is printed before false is returned.
     */
    public final Boolean isPrintingDisabled(Context context) {
        EventSettings config = getMenuConfig(context);
        Boolean bool = Boolean.FALSE;
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            MenuItem3 menuItem3 = MenuItem3.VCARDEXT;
            try {
                if (jSONObject.has("REGISTRATION")) {
                    return Boolean.valueOf(jSONObject.getJSONObject("REGISTRATION").getString("DISABLE_PRINTING").equalsIgnoreCase("true"));
                }
                return bool;
            } catch (Exception e) {
                e.printStackTrace();
                return bool;
            }
        }
        return bool;
    }

    /**
     * Reads SHOW_ASK_QUESTION from the programs object for type i; the result is false when
     * anything is missing or a step throws. Every nonzero i gets a numbered key here, with no
     * upper bound.
     */
    public final Boolean showAskQuestion(Context context, int i) {
        String str;
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            if (i == 0) {
                str = "PROGRAMS";
            } else {
                str = BundleUtils.concat("PROGRAMS_", i);
            }
            try {
                if (jSONObject.has(str)) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject(str);
                    if (jSONObject2.has("SHOW_ASK_QUESTION") && !jSONObject2.isNull("SHOW_ASK_QUESTION")) {
                        return Boolean.valueOf(jSONObject2.getString("SHOW_ASK_QUESTION").equalsIgnoreCase("true"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * SHOW_LABELS of the programs object for type i, read the same way as showAskQuestion and
     * false by default.
     */
    public final boolean showLabels(Context context, int i) {
        String str;
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            if (i == 0) {
                str = "PROGRAMS";
            } else {
                str = BundleUtils.concat("PROGRAMS_", i);
            }
            try {
                if (jSONObject.has(str)) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject(str);
                    if (jSONObject2.has("SHOW_LABELS") && !jSONObject2.isNull("SHOW_LABELS")) {
                        return jSONObject2.getString("SHOW_LABELS").equalsIgnoreCase("true");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same as showLabels but for SHOW_LABELS_BUTTON; false by default.
     */
    public final boolean showLabelsButton(Context context, int i) {
        String str;
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            if (i == 0) {
                str = "PROGRAMS";
            } else {
                str = BundleUtils.concat("PROGRAMS_", i);
            }
            try {
                if (jSONObject.has(str)) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject(str);
                    if (jSONObject2.has("SHOW_LABELS_BUTTON") && !jSONObject2.isNull("SHOW_LABELS_BUTTON")) {
                        return jSONObject2.getString("SHOW_LABELS_BUTTON").equalsIgnoreCase("true");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * True only when EXHIBITORS.SHOW_MATCHMAKING is "true" in any letter case. It is false when
     * the flag is missing or null or the lookup throws.
     */
    public final Boolean showMatchmaking(Context context) {
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            MenuItem3 menuItem3 = MenuItem3.VCARDEXT;
            try {
                if (jSONObject.has("EXHIBITORS")) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("EXHIBITORS");
                    if (jSONObject2.has("SHOW_MATCHMAKING") && !jSONObject2.isNull("SHOW_MATCHMAKING")) {
                        return Boolean.valueOf(jSONObject2.getString("SHOW_MATCHMAKING").equalsIgnoreCase("true"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * SHOW_RATING of the programs object for type i, with the same key rule as showAskQuestion;
     * false by default.
     */
    public final Boolean showRating(Context context, int i) {
        String str;
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            if (i == 0) {
                str = "PROGRAMS";
            } else {
                str = BundleUtils.concat("PROGRAMS_", i);
            }
            try {
                if (jSONObject.has(str)) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject(str);
                    if (jSONObject2.has("SHOW_RATING") && !jSONObject2.isNull("SHOW_RATING")) {
                        return Boolean.valueOf(jSONObject2.getString("SHOW_RATING").equalsIgnoreCase("true"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Reads SUPPORT.CHAT_ENABLED. The activity is used only as the Context for building the
     * config, and the result is false unless the flag is "true", ignoring case.
     */
    public final Boolean isChatEnabled(MainActivity mainActivity) {
        EventSettings config = getMenuConfig(mainActivity);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            try {
                if (jSONObject.has("SUPPORT")) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("SUPPORT");
                    if (jSONObject2.has("CHAT_ENABLED") && !jSONObject2.isNull("CHAT_ENABLED")) {
                        return Boolean.valueOf(jSONObject2.getString("CHAT_ENABLED").equalsIgnoreCase("true"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Whether the programme rows open their details: SHOW_DETAILS of the unnumbered programs
     * object. Defaults to true when the config, the object or the flag is missing.
     */
    public final boolean isDetailsEnabled(Context context) {
        return programsFlag(context, 0, "SHOW_DETAILS");
    }

    /**
     * Whether the programme rows of type i show their description: SHOW_DESCRIPTION of that
     * programs object. Defaults to true when the config, the object or the flag is missing.
     */
    public final boolean isDescriptionEnabled(Context context, int i) {
        return programsFlag(context, i, "SHOW_DESCRIPTION");
    }

    /**
     * Shared reader behind isDetailsEnabled and isDescriptionEnabled. A value other than "true" in
     * any letter case gives false, while a missing flag gives true.
     */
    private boolean programsFlag(Context context, int i, String flag) {
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            try {
                String programsKey = getProgramsKey(i);
                if (jSONObject != null && jSONObject.has(programsKey)) {
                    JSONObject programs = jSONObject.getJSONObject(programsKey);
                    if (programs.has(flag) && !programs.isNull(flag)) {
                        return programs.getString(flag).equalsIgnoreCase("true");
                    }
                }
            } catch (JSONException e) {
                // Only JSONException is caught here; other runtime exceptions reach the caller.
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Reads VIEWHALLMENU from the programs object chosen by getProgramsKey; defaults to true.
     */
    public final boolean isHallMenuVisible(Context context, int i) {
        String programsKey = getProgramsKey(i);
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            try {
                if (jSONObject.has(programsKey)) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject(programsKey);
                    if (jSONObject2.has("VIEWHALLMENU") && !jSONObject2.isNull("VIEWHALLMENU")) {
                        return jSONObject2.getString("VIEWHALLMENU").equalsIgnoreCase("true");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Joins the texts with no separator, so the end of one field runs into the next: "Expo" and
     * "Fair" give "expofair". Java string concatenation turns a null field into the four letters
     * "null", so that word can appear in the index.
     */
    public final void buildSearchIndex() {
        this.searchIndex = (this.titleRu + this.titleEn + this.nameLang3 + this.shortName + this.shortNameEn + this.shortNameLang3 + this.description + this.descriptionEn + this.descriptionLang3 + this.contacts + this.contactsEn + this.contactsLang3 + this.address + this.city + this.website).toLowerCase();
    }

    /**
     * Returns one Date per calendar day from the start day up to, but not including, the end
     * instant. A start at 10:30 on the 1st with an end at 18:00 on the 3rd gives midnight of the
     * 1st, 2nd and 3rd. An end at exactly midnight of the 3rd gives only the 1st and 2nd.
     */
    public final ArrayList getDates() {
        ArrayList arrayList = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        if (this.startDate == null) {
            this.startDate = new Date(this.startTime);
        }
        calendar.setTime(this.startDate);
        // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the walk starts at the start
        // day's midnight in the default time zone.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        // An end time at or before the start day's midnight gives an empty list.
        while (calendar.getTime().before(getEndDate())) {
            arrayList.add(calendar.getTime());
            // Field 5 is DATE, so each step moves one calendar day and Calendar handles month
            // ends.
            calendar.add(5, 1);
        }
        return arrayList;
    }

    /**
     * Returns the first two numbers of DIRECTIONS.COORDINATES as floats. Returns null when the
     * object, the array or either number is missing. Further array elements are ignored.
     */
    public final Float[] getCoordinates(Context context) {
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            try {
                if (jSONObject.has("DIRECTIONS")) {
                    JSONArray jSONArray = jSONObject.getJSONObject("DIRECTIONS").getJSONArray("COORDINATES");
                    return new Float[]{Float.valueOf((float) jSONArray.getDouble(0)), Float.valueOf((float) jSONArray.getDouble(1))};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns EXHIBITORS.RUBRICATORS as stored text, or null when it is absent or the lookup
     * throws.
     */
    public final String getRubricators(Context context) {
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            MenuItem3 menuItem3 = MenuItem3.VCARDEXT;
            try {
                if (jSONObject.has("EXHIBITORS")) {
                    return jSONObject.getJSONObject("EXHIBITORS").getString("RUBRICATORS");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds endDate from endTime on first use and keeps it; getDates compares against this value.
     */
    public final Date getEndDate() {
        if (this.endDate == null) {
            this.endDate = new Date(this.endTime);
        }
        return this.endDate;
    }

    /**
     * Collects the ids listed in EXHIBITORS.HIDDEN_COMPANIES into a set, so duplicates collapse.
     * Entries are read as strings and parsed as longs. A non-numeric entry throws and ends the
     * loop, leaving only the ids before it. The set is empty, never null, when nothing is
     * configured.
     */
    public final HashSet getHiddenCompanies(Context context) {
        HashSet hashSet = new HashSet();
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            try {
                if (jSONObject.has("EXHIBITORS")) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("EXHIBITORS");
                    if (jSONObject2.has("HIDDEN_COMPANIES") && !jSONObject2.isNull("HIDDEN_COMPANIES")) {
                        JSONArray jSONArray = jSONObject2.getJSONArray("HIDDEN_COMPANIES");
                        for (int i = 0; i < jSONArray.length(); i++) {
                            hashSet.add(Long.valueOf(jSONArray.getString(i)));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hashSet;
    }

    /**
     * Builds the menu configuration once and caches it in menuConfig. It resolves limited mode and
     * fills an empty menuJson from a raw resource. It then parses per-item titles, the language
     * list, the bottom menu and the side sections, and falls back to a default menu when the JSON
     * is empty or any parsing step throws. The result is never null. Its json stays null when
     * menuJson cannot be parsed as an object, and the readers in this class then return their
     * default value.
     */
    public final EventSettings getMenuConfig(Context context) {
        if (this.menuConfig == null) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            HashMap hashMap = new HashMap();
            // Every MenuItem3 starts with its resource title, so the map has an entry for each
            // item even when the JSON never mentions it. The parse below overwrites these entries
            // in place.
            MenuItem3[] values = MenuItem3.values();
            for (MenuItem3 menuItem3 : values) {
                hashMap.put(menuItem3, new LocalizedTitles(menuItem3.getTitleRes()));
            }
            // The user profile is loaded before AppSettings.instance is read for demo mode. That
            // flag then drives the limited-mode filter in every build call below.
            new AppModule(context, 5).loadUserProfile();
            boolean limitedMode = AppSettings.instance.isDemoMode();
            ArrayList arrayList3 = new ArrayList();
            // The empty check covers null too, so a record without stored menu JSON uses the
            // bundled menu_json_er resource. The text is written back, so later readers see it.
            if (TextUtils.isEmpty(this.menuJson)) {
                try {
                    InputStream openRawResource = context.getResources().openRawResource(com.dranomex.leader.eventreg.R.raw.menu_json_er);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                        sb.append("\n");
                    }
                    openRawResource.close();
                    this.menuJson = sb.toString();
                } catch (Exception e) {
                    // If the resource cannot be read, menuJson stays empty and takes the
                    // default-menu path below.
                    e.printStackTrace();
                }
            } else if (TextUtils.isEmpty(this.menuJson)) {
                try {
                    InputStream openRawResource2 = context.getResources().openRawResource(com.dranomex.leader.eventreg.R.raw.menu_json);
                    BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(openRawResource2));
                    StringBuilder sb2 = new StringBuilder();
                    while (true) {
                        String readLine2 = bufferedReader2.readLine();
                        if (readLine2 == null) {
                            break;
                        }
                        sb2.append(readLine2);
                        sb2.append("\n");
                    }
                    openRawResource2.close();
                    this.menuJson = sb2.toString();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            JSONObject jSONObject2 = null;
            boolean failed = false;
            try {
                // All parsing sits in one try block. An exception at any point, such as an unknown
                // LANG name, abandons the rest and sets failed. Entries already added to the
                // bottom or section lists stay in front of the defaults appended later.
                jSONObject2 = new JSONObject(this.menuJson);
                Iterator<String> keys = jSONObject2.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Only object values stored under a MenuItem3 name load titles; keys such as
                    // LANG or the section names are skipped here.
                    if ((jSONObject2.get(next) instanceof JSONObject) && MenuItem3.byName.containsKey(next)) {
                        LocalizedTitles titles = (LocalizedTitles) hashMap.get(MenuItem3.valueOf(next));
                        if (titles != null) {
                            titles.loadTitles(jSONObject2.getJSONObject(next));
                        }
                    }
                }
                if (jSONObject2.has("LANG") && !jSONObject2.isNull("LANG")) {
                    for (String str : jSONObject2.getString("LANG").split(",")) {
                        // Language.valueOf throws on a name it does not know, and that aborts the
                        // whole parse.
                        arrayList3.add(Language.valueOf(str.toUpperCase()));
                    }
                }
                // A BOTTOMMENU that is not an object is ignored, and the bottom list stays empty.
                if (jSONObject2.has("BOTTOMMENU") && (jSONObject2.get("BOTTOMMENU") instanceof JSONObject)) {
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("BOTTOMMENU");
                    if (jSONObject3.has("ORDER") && !jSONObject3.isNull("ORDER")) {
                        String string = jSONObject3.getString("ORDER");
                        for (String str2 : string.split(",")) {
                            if (MenuItem3.byName.containsKey(str2.toUpperCase())) {
                                MenuItem3 valueOf = MenuItem3.valueOf(str2.toUpperCase());
                                LocalizedTitles fullTitle = new LocalizedTitles(valueOf.getTitleRes());
                                int col = 12;
                                String icon;
                                String bg;
                                int visible;
                                int visibleEn;
                                // Each bottom item takes its settings from the top-level object
                                // named after it, with the same defaults as parseMenuSection:
                                // VISIBLE 3, VISIBLE_EN 0 and width 12.
                                if (jSONObject2.has(valueOf.name()) && !jSONObject2.isNull(valueOf.name())) {
                                    JSONObject jSONObject4 = jSONObject2.getJSONObject(valueOf.name());
                                    if (jSONObject4.has("VISIBLE") && !jSONObject4.isNull("VISIBLE")) {
                                        visible = BundleUtils.parseVisibility(jSONObject4.getString("VISIBLE"));
                                    } else {
                                        visible = 3;
                                    }
                                    if (jSONObject4.has("VISIBLE_EN") && !jSONObject4.isNull("VISIBLE_EN")) {
                                        visibleEn = BundleUtils.parseVisibility(jSONObject4.getString("VISIBLE_EN"));
                                    } else {
                                        visibleEn = 0;
                                    }
                                    if (jSONObject4.has("ICON") && !jSONObject4.isNull("ICON")) {
                                        icon = jSONObject4.getString("ICON");
                                    } else {
                                        icon = null;
                                    }
                                    if (jSONObject4.has("COL") && !jSONObject4.isNull("COL")) {
                                        col = jSONObject4.getInt("COL");
                                    }
                                    if (jSONObject4.has("BG") && !jSONObject4.isNull("BG")) {
                                        bg = jSONObject4.getString("BG");
                                    } else {
                                        bg = null;
                                    }
                                    fullTitle.loadTitles(jSONObject4);
                                } else {
                                    visibleEn = 0;
                                    visible = 3;
                                    icon = null;
                                    bg = null;
                                }
                                arrayList.add(new MenuItem2(valueOf, fullTitle, visible, visibleEn, icon, col, bg));
                            }
                        }
                    }
                }
                // SECTION1 is always present. A visible parsed section is used, and it is filled
                // with the default main items if it yielded none. An absent, failed or hidden
                // SECTION1 is replaced by a default visible section with layout 2.
                SectionItem parseMenuSection2 = parseMenuSection(jSONObject2, SettingsSection.SECTION1);
                if (parseMenuSection2 != null && parseMenuSection2.isVisible()) {
                    if (parseMenuSection2.items.size() == 0) {
                        parseMenuSection2.items = buildMainMenuItems(limitedMode, jSONObject2);
                    }
                    arrayList2.add(parseMenuSection2);
                } else {
                    arrayList2.add(new SectionItem(SettingsSection.SECTION1, new LocalizedTitles(com.dranomex.leader.eventreg.R.string.main_menu_section_event), 3, buildMainMenuItems(limitedMode, jSONObject2), 2));
                }
                // Sections 2 to 6 have no default. Each appears only when configured and visible,
                // in the order SECTION2 to SECTION6 after SECTION1.
                SectionItem parseMenuSection3 = parseMenuSection(jSONObject2, SettingsSection.SECTION2);
                if (parseMenuSection3 != null && parseMenuSection3.isVisible()) {
                    arrayList2.add(parseMenuSection3);
                }
                SectionItem parseMenuSection4 = parseMenuSection(jSONObject2, SettingsSection.SECTION3);
                if (parseMenuSection4 != null && parseMenuSection4.isVisible()) {
                    arrayList2.add(parseMenuSection4);
                }
                SectionItem parseMenuSection5 = parseMenuSection(jSONObject2, SettingsSection.SECTION4);
                if (parseMenuSection5 != null && parseMenuSection5.isVisible()) {
                    arrayList2.add(parseMenuSection5);
                }
                SectionItem parseMenuSection6 = parseMenuSection(jSONObject2, SettingsSection.SECTION5);
                if (parseMenuSection6 != null && parseMenuSection6.isVisible()) {
                    arrayList2.add(parseMenuSection6);
                }
                SectionItem parseMenuSection7 = parseMenuSection(jSONObject2, SettingsSection.SECTION6);
                if (parseMenuSection7 != null && parseMenuSection7.isVisible()) {
                    arrayList2.add(parseMenuSection7);
                }
                SectionItem parseMenuSection8 = parseMenuSection(jSONObject2, SettingsSection.SECTION_SETTINGS);
                // The settings section has three outcomes. A visible one is added and filled if
                // empty. A hidden one is left out. An absent or unreadable one is replaced by the
                // default settings section.
                if (parseMenuSection8 != null) {
                    if (parseMenuSection8.isVisible()) {
                        if (parseMenuSection8.items.size() == 0) {
                            parseMenuSection8.items = buildSettingsMenuItems(limitedMode, jSONObject2);
                        }
                        arrayList2.add(parseMenuSection8);
                    }
                } else {
                    arrayList2.add(new SectionItem(SettingsSection.SECTION_SETTINGS, new LocalizedTitles(com.dranomex.leader.eventreg.R.string.main_menu_section_settings), 3, buildSettingsMenuItems(limitedMode, jSONObject2), 2));
                }
                // The help section is always appended last, from the parsed object when one is
                // present and from buildHelpMenuItems otherwise.
                SectionItem parseMenuSection9 = parseMenuSection(jSONObject2, SettingsSection.SECTION_OTHER);
                if (parseMenuSection9 != null) {
                    // the help section is added whatever its visibility
                    parseMenuSection9.isVisible();
                    if (parseMenuSection9.items.size() == 0) {
                        parseMenuSection9.items = buildHelpMenuItems(limitedMode, jSONObject2);
                    }
                    arrayList2.add(parseMenuSection9);
                } else {
                    arrayList2.add(new SectionItem(SettingsSection.SECTION_OTHER, new LocalizedTitles(com.dranomex.leader.eventreg.R.string.main_menu_section_help), 3, buildHelpMenuItems(limitedMode, jSONObject2), 2));
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                failed = true;
            }
            // default menu when no configuration could be read
            if (TextUtils.isEmpty(this.menuJson) || failed) {
                // The default bottom bar has five items, each with both visibility values set to
                // 1, width 12 and no icon or background.
                arrayList.add(new MenuItem2(MenuItem3.CONTACTS, new LocalizedTitles(MenuItem3.CONTACTS.getTitleRes()), 1, 1, null, 12, null));
                arrayList.add(new MenuItem2(MenuItem3.EXHIBITORS, new LocalizedTitles(MenuItem3.EXHIBITORS.getTitleRes()), 1, 1, null, 12, null));
                arrayList.add(new MenuItem2(MenuItem3.SCAN, new LocalizedTitles(MenuItem3.SCAN.getTitleRes()), 1, 1, null, 12, null));
                arrayList.add(new MenuItem2(MenuItem3.FAVORITES, new LocalizedTitles(MenuItem3.FAVORITES.getTitleRes()), 1, 1, null, 12, null));
                arrayList.add(new MenuItem2(MenuItem3.MENU, new LocalizedTitles(MenuItem3.MENU.getTitleRes()), 1, 1, null, 12, null));
                // Default sections are built with null JSON, so only resource titles, span-size
                // visibility and the limited-mode filter shape them.
                arrayList2.add(new SectionItem(SettingsSection.SECTION1, new LocalizedTitles(com.dranomex.leader.eventreg.R.string.main_menu_section_event), 3, buildMainMenuItems(limitedMode, null), 2));
                arrayList2.add(new SectionItem(SettingsSection.SECTION_SETTINGS, new LocalizedTitles(com.dranomex.leader.eventreg.R.string.main_menu_section_settings), 3, buildSettingsMenuItems(limitedMode, null), 2));
                arrayList2.add(new SectionItem(SettingsSection.SECTION_OTHER, new LocalizedTitles(com.dranomex.leader.eventreg.R.string.main_menu_section_help), 3, buildHelpMenuItems(limitedMode, null), 2));
            }
            // Without a LANG list, five languages are offered, in this order.
            if (arrayList3.size() == 0) {
                arrayList3.add(Language.RU);
                arrayList3.add(Language.EN);
                arrayList3.add(Language.ZH);
                arrayList3.add(Language.DE);
                arrayList3.add(Language.FR);
            }
            new ArrayList();
            // json may be null here when the text could not be parsed at all; the section and
            // bottom lists are always non-null.
            EventSettings settings = new EventSettings();
            settings.json = jSONObject2;
            settings.languages = arrayList3;
            settings.sections = arrayList2;
            settings.bottomItems = arrayList;
            settings.titles = hashMap;
            // From here on every call, from any method, returns this same object until menuConfig
            // is cleared.
            this.menuConfig = settings;
        }
        return this.menuConfig;
    }

    /**
     * Splits orderData on ";" and reads it in groups of three pieces, producing one ScheduleEntry
     * per full group. Only url is set, from the text between the first and second "=" of the third
     * piece. For example, "a:1;b:2;u=x" gives one entry with url "x". Leftover pieces that do not
     * fill a group, such as a seventh, are ignored.
     */
    public final ArrayList<ScheduleEntry> parseOrganizers() {
        ArrayList<ScheduleEntry> arrayList = new ArrayList<>();
        try {
            ArrayList arrayList2 = new ArrayList(Arrays.asList(this.orderData.split(";")));
            for (int i = 0; i < arrayList2.size() / 3; i++) {
                int i2 = i * 3;
                ScheduleEntry scheduleEntry = new ScheduleEntry();
                String str = (String) arrayList2.get(i2);
                // The first two pieces of each group must contain ":", or the index lookup throws.
                // Parsing then stops, and only the groups before the failure are returned.
                String str2 = str.split(":")[1];
                String str3 = ((String) arrayList2.get(i2 + 1)).split(":")[1];
                scheduleEntry.url = ((String) arrayList2.get(i2 + 2)).split("=")[1];
                arrayList.add(scheduleEntry);
            }
        } catch (Exception e) {
            // A null orderData also ends up here, so the result is an empty list rather than null.
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Chooses among the Russian, English and third-language titles through pickLocalizedText.
     */
    public final String getTitle(AppSettings2 appSettings2) {
        return appSettings2.pickLocalizedText(this.titleRu, this.titleEn, this.nameLang3);
    }

    /**
     * Reads the downloaded scheme file as text, adding "\n" after each line. Returns an empty
     * string when getSchemeFile gives null, the file is missing or reading fails, so callers
     * cannot tell an empty file from a missing one.
     */
    public final String readSchemeFile(Context context) {
        try {
            // A null file makes this constructor throw, and the general catch turns that into the
            // empty result.
            InputStream fileInputStream = new FileInputStream(getSchemeFile(context));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append("\n");
            }
            fileInputStream.close();
            return sb.toString();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return "";
    }

    /**
     * Maps the SCHEME.ROUTES URL to a local path: the URL's path and query, for example
     * /maps/route.json, are placed under the external files or cache directory. Returns null when
     * no routes are configured, the URL is malformed or it has no path.
     */
    public final File getSchemeFile(Context context) {
        String schemeRoutes = getSchemeRoutes(context);
        String file;
        try {
            file = new URL(schemeRoutes).getFile();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null || !externalFilesDir.exists() || !externalFilesDir.canWrite()) {
            externalFilesDir = context.getExternalCacheDir();
        }
        // The leading slash of the URL path does not leave the directory, because File joins the
        // second argument as a child path.
        return new File(externalFilesDir, file);
    }

    /**
     * Returns SCHEME.ROUTES, or null. A SCHEME object without ROUTES makes getString throw, and
     * that exception is dropped without printing.
     */
    public final String getSchemeRoutes(Context context) {
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            try {
                if (jSONObject.has("SCHEME")) {
                    return jSONObject.getJSONObject("SCHEME").getString("ROUTES");
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Parses VISITORS.RUBRICATOR_IDS as comma-separated longs with spaces trimmed, so "3, 17"
     * gives [3, 17]. A non-numeric entry ends parsing and keeps only the ids before it; this
     * includes the empty entry in "3,,17".
     */
    public final ArrayList getVisitorRubricatorIds(Context context) {
        ArrayList arrayList = new ArrayList();
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            MenuItem3 menuItem3 = MenuItem3.VCARDEXT;
            try {
                if (jSONObject.has("VISITORS")) {
                    for (String str : jSONObject.getJSONObject("VISITORS").getString("RUBRICATOR_IDS").split(",")) {
                        arrayList.add(Long.valueOf(str.trim()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Starts from x = 10 and y = 64 and replaces them with SCHEME.BORDER and SCHEME.POINTER parsed
     * as integers. The provider is passed to getMenuConfig, so it must also be a Context.
     */
    public final ViewPosition getSchemeStyle(ActionBarProvider actionBarProvider) {
        ViewPosition viewPosition = new ViewPosition(2);
        viewPosition.x = 10;
        viewPosition.y = 64;
        EventSettings config = getMenuConfig(actionBarProvider);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            try {
                if (jSONObject.has("SCHEME")) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("SCHEME");
                    // The values are set one after the other, so BORDER "4" with a non-numeric
                    // POINTER gives x = 4 and y = 64.
                    viewPosition.x = Integer.parseInt(jSONObject2.getString("BORDER"));
                    viewPosition.y = Integer.parseInt(jSONObject2.getString("POINTER"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return viewPosition;
    }

    /**
     * Picks the localized short name through pickLocalizedText, the same way getTitle picks the
     * full title.
     */
    public final String getDescription(AppSettings2 appSettings2) {
        return appSettings2.pickLocalizedText(this.shortName, this.shortNameEn, this.shortNameLang3);
    }

    /**
     * The support object depends on hasExhibitors: SUPPORT_EXHIBITORS when managerCompanyId is
     * positive, SUPPORT_USER otherwise. Returns null, not an empty list, when that object is
     * absent or parsing throws.
     */
    public final ArrayList getSupportItems(Context context) {
        String str;
        if (hasExhibitors()) {
            str = "SUPPORT_EXHIBITORS";
        } else {
            str = "SUPPORT_USER";
        }
        EventSettings config = getMenuConfig(context);
        if (config != null) {
            JSONObject jSONObject = (JSONObject) config.json;
            try {
                if (jSONObject.has(str)) {
                    return SupportItem.parseList(jSONObject.getJSONObject(str));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Names the file <ticketCode>.pdf directly in the external files or cache directory. An empty
     * or null ticketCode gives null.
     */
    public final File getTicketPdfFile(Context context) {
        String str = StringHelper.appendToString(new StringBuilder(), this.ticketCode, ".pdf");
        if (TextUtils.isEmpty(this.ticketCode)) {
            return null;
        }
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null || !externalFilesDir.exists() || !externalFilesDir.canWrite()) {
            externalFilesDir = context.getExternalCacheDir();
        }
        return new File(externalFilesDir, str);
    }

    /**
     * Builds the ticket download address from the ticket code, the event id and four characters of
     * a hash of the code followed by "sync", then passes it through fixedHostUrl. For example,
     * code T1 in event 42 gives a path ending in T1-42- followed by those four characters.
     */
    public final String getTicketUrl() {
        if (TextUtils.isEmpty(this.ticketCode)) {
            return null;
        }
        String hash = HashUtil.hash(this.ticketCode + "sync");
        // substring(1, 5) takes the second to fifth characters, so the hash text must be at least
        // five characters long.
        return AppSettings2.fixedHostUrl("https://events.example/ticket/" + this.ticketCode + "-" + this.expoId + "-" + hash.substring(1, 5));
    }

    /**
     * Like getTicketPdfFile but named <ticketCode>_vcard.pdf, so both files for one ticket sit in
     * the same directory.
     */
    public final File getVcardPdfFile(Context context) {
        String str = StringHelper.appendToString(new StringBuilder(), this.ticketCode, "_vcard.pdf");
        if (TextUtils.isEmpty(this.ticketCode)) {
            return null;
        }
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null || !externalFilesDir.exists() || !externalFilesDir.canWrite()) {
            externalFilesDir = context.getExternalCacheDir();
        }
        return new File(externalFilesDir, str);
    }

    /**
     * Same address scheme as getTicketUrl with the vcard path and the same four hash characters,
     * so the two addresses differ only in that path segment.
     */
    public final String getVcardUrl() {
        if (TextUtils.isEmpty(this.ticketCode)) {
            return null;
        }
        String hash = HashUtil.hash(this.ticketCode + "sync");
        return AppSettings2.fixedHostUrl("https://events.example/vcard/" + this.ticketCode + "-" + this.expoId + "-" + hash.substring(1, 5));
    }
}
