/*
 * DatabaseHelper.getInstance caches one helper per key. The key is a host URL or, when it is null,
 * the database name that AppSettings derives from the AppSettings2 API host. The upgrade tests
 * write a database by hand with an old user_version, close it, and reopen it through
 * DatabaseHelper2 at DatabaseHelper.VERSION so that its upgrade runs. columns and firstText read
 * the result back with raw SQL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The data layer runs without the app's Application class and what it starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {
    private static final String HOST = "http://127.0.0.1:8080";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSettings() {
        // Both singletons are reset before each test, so a host set in one test does not carry
        // into the next.
        AppSettings2.instance = null;
        AppSettings.instance.appContext = null;
    }

    @Test
    public void opensOneDatabasePerKeyWithTheWholeSchema() {
        DatabaseHelper helper = DatabaseHelper.getInstance(context, HOST);
        // open with the same key returns the cached helper, while another host gets its own
        // helper.
        assertSame(helper, DatabaseHelper.open(context, HOST));
        assertNotSame(helper, DatabaseHelper.getInstance(context, "https://other.example"));
        // A new database is created directly at VERSION. The loop only checks that each table
        // exists, because table_info returns no rows for a missing table.
        assertEquals(DatabaseHelper.VERSION, helper.database.getVersion());
        for (String table : new String[]{"ManagerMeets", "ManagerMeetsExt", "Expositions", "ExpoProgramItems", "Companies",
                "ChatMsg", "PrintTasks", "BadgeTemplates", "Registrations", "AutoprintCart", "BarcodePoolSg"}) {
            assertTrue(table, columns(helper.database, table).length() > 0);
        }
    }

    @Test
    public void withoutAKeyTheSettingsHostIsTheKey() {
        AppSettings2.getInstance(context).setApiHost(HOST);
        // The database name is the API host itself, so a null key and the host key reach the same
        // cached helper.
        assertEquals(HOST, AppSettings.getInstance(context).getDatabaseName());
        assertSame(DatabaseHelper.getInstance(context, HOST), DatabaseHelper.getInstance(context, null));
    }

    @Test
    public void upgradeFrom224AddsThePrintTaskColumnsAndKeepsTheRows() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("v224.db"), null);
        // Only the table being upgraded is created, and setVersion(224) makes the helper run its
        // upgrade from 224 when the file is reopened.
        old.execSQL("CREATE TABLE PrintTasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, cart_guid TEXT)");
        old.execSQL("INSERT INTO PrintTasks (cart_guid) VALUES ('4006381333931')");
        old.setVersion(224);
        old.close();

        SQLiteDatabase db = new DatabaseHelper2(context, "v224.db", null, DatabaseHelper.VERSION).getWritableDatabase();
        // The three new columns follow the existing ones in this order. The old row survives and
        // gets 0 in visitorId.
        assertTrue(columns(db, "PrintTasks").contains("visitorId,visitorStatusId,badgePayload"));
        assertEquals("4006381333931", firstText(db, "SELECT cart_guid FROM PrintTasks"));
        assertEquals("0", firstText(db, "SELECT visitorId FROM PrintTasks"));
    }

    @Test
    public void upgradeFromAnUnknownVersionRebuildsTheSharedTablesOnly() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("v100.db"), null);
        old.execSQL("CREATE TABLE ManagerMeets (_id INTEGER PRIMARY KEY, cart_guid TEXT)");
        old.execSQL("INSERT INTO ManagerMeets (cart_guid) VALUES ('kept')");
        old.execSQL("CREATE TABLE Expositions (_id INTEGER PRIMARY KEY, name TEXT)");
        old.execSQL("INSERT INTO Expositions (name) VALUES ('dropped')");
        // The upgrade has no step written for version 100, so it takes its general path.
        old.setVersion(100);
        old.close();

        SQLiteDatabase db = new DatabaseHelper2(context, "v100.db", null, DatabaseHelper.VERSION).getWritableDatabase();
        // ManagerMeets keeps its row, while Expositions comes back empty with the current columns
        // and the missing BarcodePoolSg table is created.
        assertEquals("kept", firstText(db, "SELECT cart_guid FROM ManagerMeets"));
        assertEquals(null, firstText(db, "SELECT name FROM Expositions"));
        assertTrue(columns(db, "Expositions").contains("menu_params"));
        assertFalse(columns(db, "BarcodePoolSg").isEmpty());
    }

    /** The table's column names joined by commas, empty when there is no such table. */
    static String columns(SQLiteDatabase db, String table) {
        StringBuilder names = new StringBuilder();
        // table_info yields one row per column in declaration order, and the name field of each
        // row is appended.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                names.append(names.length() > 0 ? "," : "").append(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        return names.toString();
    }

    static String firstText(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            // Returns null when there are no rows, and also when the first value is SQL NULL.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
