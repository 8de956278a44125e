package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * The transport's database of events to send, and the clock their times come from.
 */
public abstract class LogDatabaseHelper extends SQLiteOpenHelper {
    public Clock clock;

    public LogDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
