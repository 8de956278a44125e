package unnamed;

import android.database.Cursor;

/**
 * An image of an event's or a company's gallery (tables ExpoGallery, CompGallery).
 */
public final class RowImageItem {
    public int id;
    public String url;

    /** The image of the cursor's row of either gallery table. */
    public static RowImageItem fromCursor(Cursor cursor) {
        RowImageItem item = new RowImageItem();
        item.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        item.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        return item;
    }
}
