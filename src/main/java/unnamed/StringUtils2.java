package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Small string and SQL helpers shared by the schema and the models.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /**
     * Runs each statement in order; the first one that fails throws and stops the rest.
     */
    public static void execSql(SQLiteDatabase db, String... statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    /**
     * The parts that are not empty, joined by spaces and lower-cased: the text that searches match.
     */
    public static String searchText(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part);
            }
        }
        return text.toString().toLowerCase();
    }

    /** The text built so far, then the separator and the last line. */
    public static String joinLines(StringBuilder text, String separator, String line) {
        return text.append(separator).append(line).toString();
    }

    /**
     * The constants of an enum of count values as the minified build keeps them, one int each:
     * its ordinal plus one.
     */
    public static int[] enumValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
