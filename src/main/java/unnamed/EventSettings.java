package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * An event's menu configuration, parsed once from its menu JSON by EventConfig.getMenuConfig.
 */
public final class EventSettings {
    /** The parsed menu JSON; null when it could not be parsed. */
    public JSONObject json;
    /** The languages the event offers (LANG), never empty. */
    public ArrayList<Language> languages;
    /** The main menu's sections, in display order. */
    public ArrayList<SectionItem> sections;
    /** The bottom navigation's items (BOTTOMMENU), in display order. */
    public ArrayList<MenuItem2> bottomItems;
    /** Every menu item's titles, with the overrides of the JSON. */
    public HashMap<MenuItem3, LocalizedTitles> titles;

    /**
     * The position of the item of this kind in the bottom navigation, null when it is not there.
     */
    public Integer getMenuIndex(MenuItem3 kind) {
        for (int i = 0; i < bottomItems.size(); i++) {
            if (bottomItems.get(i).type == kind) {
                return i;
            }
        }
        return null;
    }
}
