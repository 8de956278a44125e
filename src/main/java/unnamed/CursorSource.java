/*
 * Contract for an object that runs a Uri query with two string arrays into a Cursor and can be
 * closed.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface CursorSource {
	Cursor query(Uri uri, String[] args, String[] extraArgs);
	void close();
}
