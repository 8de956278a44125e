package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/**
 * One open database per key. The key names whose data the database holds: the app passes its API
 * host (settings "api_host"), so each server gets a database file of its own. The schema is
 * DatabaseHelper2's.
 */
public final class DatabaseHelper {

    /** Schema version; DatabaseHelper2.onUpgrade migrates to it. */
    public static final int VERSION = 225;

    private static final HashMap<String, DatabaseHelper> OPEN = new HashMap<>();

    public final String name;
    public final SQLiteDatabase database;

    private DatabaseHelper(String name, SQLiteDatabase database) {
        this.name = name;
        this.database = database;
    }

    /**
     * Returns the helper of this key, opening (and creating or upgrading) its database on the
     * first call. A null or empty key means the API host in the settings.
     */
    public static synchronized DatabaseHelper getInstance(Context context, String key) {
        String name = getDatabaseName(context, key);
        DatabaseHelper helper = OPEN.get(name);
        if (helper == null || !helper.database.isOpen()) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            SQLiteDatabase database = new DatabaseHelper2(appContext, name, null, VERSION).getWritableDatabase();
            helper = new DatabaseHelper(name, database);
            OPEN.put(name, helper);
        }
        return helper;
    }

    public static DatabaseHelper open(Context context, String key) {
        return getInstance(context, key);
    }

    public static void ensureOpen(Context context, String key) {
        getInstance(context, key);
    }

    /**
     * The file name for a key: "expodata_" plus the key with every character other than a letter
     * or a digit replaced by '_', so "https://api.events-host.example" gives
     * "expodata_https___api_events_host_example.db".
     */
    public static String getDatabaseName(Context context, String key) {
        if (key == null || key.isEmpty()) {
            key = AppSettings2.getInstance(context).getApiHost();
        }
        return "expodata_" + key.replaceAll("[^A-Za-z0-9]", "_") + ".db";
    }
}
