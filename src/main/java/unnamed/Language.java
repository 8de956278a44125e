package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * The languages an event's texts come in. The constant names are the keys of the titles in the
 * event's menu JSON ("RU", "EN", ...) and of its LANG list.
 */
public enum Language {
    RU, EN, DE, FR, ZH, CN, TR;

    /** Constants by name, for lookups that must not throw. */
    public static final HashMap<String, Language> byName = new HashMap<>();

    static {
        for (Language language : values()) {
            byName.put(language.name(), language);
        }
    }

    /**
     * The language chosen in the settings, RU when it is not one of these.
     */
    public static Language fromContext(Context context) {
        Language language = byName.get(AppSettings2.getInstance(context).getLanguage2().toUpperCase());
        return language != null ? language : RU;
    }
}
