package unnamed;

/**
 * Picks a language's column of a table that keeps its texts per language.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    /** ruColumn for Russian ("ru", any case), enColumn for every other language. */
    public static String localizedColumn(String ruColumn, String enColumn, String language) {
        return "ru".equalsIgnoreCase(language) ? ruColumn : enColumn;
    }
}
