package unnamed;

import android.database.Cursor;

/**
 * Cursor and query text helpers of the DAOs.
 */
public final class Utils {
    private Utils() {
    }

    /** The text of the column named prefix + column; throws when there is no such column. */
    public static String getStringWithPrefix(String prefix, String column, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(prefix + column));
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
