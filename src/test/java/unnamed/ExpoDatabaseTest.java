/*
 * Each test opens the helper's database for a fixed host key and wraps it in an ExpoDatabase. Rows
 * go in through ExpoDatabase's insert method, or through db.insert with ContentValues built by its
 * static messageValues and cardValues. They are read back through its loaders or through
 * readMessage and readCard, so each test checks that the write and read mappings agree. Localized
 * text is chosen by setting languageIndex on AppSettings2 before a load.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The data layer runs without the app's Application class and what it starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpoDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;
    private ExpoDatabase dao;

    @Before
    public void openDatabase() {
        // Clearing the singleton means languageIndex starts from its default in each test.
        AppSettings2.instance = null;
        db = DatabaseHelper.getInstance(context, "http://127.0.0.1:8080").database;
        dao = new ExpoDatabase(db);
    }

    @Test
    public void directoriesReadBackWithTheirTitleInTheChosenLanguage() {
        // The constructor takes the id, parent id, alias and the first-language title. The English
        // title and the flags are set afterwards.
        ChipGroupItem hall = new ChipGroupItem(101, 14, "hall_a", "Зал A");
        hall.titleEn = "Hall A";
        hall.published = true;
        hall.ordering = 3;
        dao.insertDirectory(hall);

        // The directory is read back by its id, 101, and each field is compared with what was
        // written.
        ChipGroupItem read = dao.loadDirectory(101);
        assertEquals("hall_a", read.alias);
        assertEquals(14, read.parentId);
        assertEquals("Hall A", read.titleEn);
        assertTrue(read.published);
        assertEquals(3, read.ordering);
        AppSettings2 settings = AppSettings2.getInstance(context);
        settings.languageIndex = 1;
        // loadRootDirectoryMap maps the directory id to its title in the chosen language, and
        // index 1 gives the titleEn value.
        assertEquals("Hall A", dao.loadRootDirectoryMap(settings).get(101L));
    }

    @Test
    public void chatMessagesAndRegistrationsReadBackAsWritten() throws Exception {
        ChatMessage message = new ChatMessage();
        message.id = 7;
        message.expositionId = 1001;
        message.fromUser = 501;
        message.toUser = 502;
        message.message = "See you at stand B12";
        // sent is a long and must survive the round trip unchanged, and toUpload goes in as a
        // boolean and must come back true.
        message.sent = 1767225600000L;
        message.toUpload = true;
        message.gotoId = 0;
        message.published = 1;
        message.trash = 0;
        // messageValues builds the column values, and readMessage reads them back from a cursor
        // over all columns.
        db.insert("ChatMsg", null, ExpoDatabase.messageValues(message));
        try (Cursor cursor = db.query("ChatMsg", null, null, null, null, null, null)) {
            cursor.moveToFirst();
            ChatMessage read = ExpoDatabase.readMessage(cursor);
            assertEquals("See you at stand B12", read.message);
            assertEquals(502, read.toUser);
            assertEquals(1767225600000L, read.sent);
            assertTrue(read.toUpload);
        }

        Card card = new Card();
        card.expositionId = 1001;
        card.cardKey = "4006381333931";
        card.datecheck = "2026-01-01 10:00:00";
        card.language = "en";
        // params is a JSONObject, and it is stored in a form that readCard turns back into JSON.
        card.params = new JSONObject().put("lastname", "Ivanova");
        db.insert("Registrations", null, ExpoDatabase.cardValues(card));
        try (Cursor cursor = db.query("Registrations", null, null, null, null, null, null)) {
            cursor.moveToFirst();
            Card read = ExpoDatabase.readCard(cursor);
            assertEquals("4006381333931", read.cardKey);
            assertEquals("Ivanova", read.params.getString("lastname"));
        }
        // The one card inserted for exposition 1001 is counted as not yet sent.
        assertEquals(1, dao.countUnsentRegistrations(1001));
    }

    @Test
    public void imagesOfATypeComeInTheirOrderWithTheLanguagesImage() {
        // Rows go in out of order. For type 7, id 2 has order 2 and id 1 has order 1, and the type
        // 1 row must be left out.
        db.insert("MobAppImages", null, image(2, 7, 2, "second.png"));
        db.insert("MobAppImages", null, image(1, 7, 1, "first.png"));
        db.insert("MobAppImages", null, image(3, 1, 1, "logo.png"));

        // The list is raw, so each item is cast to ExpoImage. It holds only the type 7 rows sorted
        // by order_id, so id 1 comes first.
        ArrayList images = dao.loadImagesByType(7);
        assertEquals(2, images.size());
        ExpoImage first = (ExpoImage) images.get(0);
        assertEquals(1, first.id);
        AppSettings2 settings = AppSettings2.getInstance(context);
        settings.languageIndex = 1;
        // At language index 1, getImageUrl returns the image_en value, here en_first.png.
        assertEquals("en_first.png", first.getImageUrl(context, settings));
    }

    private static ContentValues image(long id, int type, int order, String file) {
        // Every row belongs to exposition 1001 and is not in trash, and image_en is the file name
        // with an en_ prefix.
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("exposition_id", 1001);
        values.put("type_id", type);
        values.put("order_id", order);
        values.put("trash", 0);
        values.put("image", file);
        values.put("image_en", "en_" + file);
        return values;
    }
}
