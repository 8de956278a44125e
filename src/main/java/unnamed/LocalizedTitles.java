/*
 * Holds per-language full and short titles read from a JSON object, with a string resource as
 * fallback. loadTitles fills both maps from keys named after each Language constant and from
 * SHORT_TITLE_ plus that name. getTitle returns the stored full title or the resource text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class LocalizedTitles {
    public final HashMap<Language, String> shortTitles = new HashMap<>();
    public final HashMap<Language, String> titles = new HashMap<>();
    public final int titleResId;

    public LocalizedTitles(int titleResId) {
        this.titleResId = titleResId;
    }

    public final void loadTitles(JSONObject companyObj) {
        // Both titles and shortTitles are cleared before loading.
        this.titles.clear();
        this.shortTitles.clear();
        Language[] languages = {Language.RU, Language.EN, Language.DE, Language.FR, Language.ZH, Language.CN, Language.TR};
        int i = 0;
        while (i < languages.length) {
            try {
                Language language = languages[i];
                // Missing keys and JSON nulls are skipped, leaving that language absent from the
                // map.
                if (companyObj.has(language.name()) && !companyObj.isNull(language.name())) {
                    this.titles.put(language, companyObj.getString(language.name()));
                }
                if (companyObj.has("SHORT_TITLE_" + language.name()) && !companyObj.isNull("SHORT_TITLE_" + language.name())) {
                    this.shortTitles.put(language, companyObj.getString("SHORT_TITLE_" + language.name()));
                }
                i++;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public final String getTitle(Language language, Context context) {
        // An empty stored title also falls back to the resource. null is returned if the resource
        // lookup throws.
        if (this.titles.containsKey(language) && !TextUtils.isEmpty(this.titles.get(language))) {
            return this.titles.get(language);
        }
        try {
            return context.getResources().getString(this.titleResId);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
