package unnamed;

import android.content.ContentValues;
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

    /** Puts id into values under key, and returns value boxed for the next put. */
    public static Integer putAndBox(long id, ContentValues values, String key, int value) {
        values.put(key, id);
        return value;
    }
}
