package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** API for generating a {@link Cursor} from a {@link Uri}. */
public interface CursorQuery {
  /** Generates and returns the {@link Cursor} corresponding to the {@link Uri}. */
  Cursor query(Uri uri);
}
