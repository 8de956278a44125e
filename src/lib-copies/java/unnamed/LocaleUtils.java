/*
 * Parses language tags and decides whether two locales should be treated as matching, using
 * language, pseudo-locale, script and country checks in that order.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleUtils {
    public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

    public static Locale parseLocaleTag(String str) {
        return Locale.forLanguageTag(str);
    }

    public static boolean isSameLocale(Locale userLocale, Locale locale) {
        // An exact match wins first, so a pseudo-locale still matches itself.
        if (userLocale.equals(locale)) {
            return true;
        }
        if (!userLocale.getLanguage().equals(locale.getLanguage())) {
            return false;
        }
        // A pseudo-locale (en-XA or ar-XB) on either side never matches anything but itself, even
        // with the same language.
        for (Locale pseudoLocale : PSEUDO_LOCALES) {
            if (pseudoLocale.equals(userLocale)) {
                return false;
            }
        }
        for (Locale pseudoLocale : PSEUDO_LOCALES) {
            if (pseudoLocale.equals(locale)) {
                return false;
            }
        }
        // With no script on the user locale, an empty user country matches any country, e.g. en
        // against en-GB is true but en-US against en-GB is false; otherwise the two scripts must
        // be equal.
        String userScript = LocaleScriptUtils.getScript(userLocale);
        if (userScript.isEmpty()) {
            String userCountry = userLocale.getCountry();
            return userCountry.isEmpty() || userCountry.equals(locale.getCountry());
        } else {
            return userScript.equals(LocaleScriptUtils.getScript(locale));
        }
    }
}
