/*
 * Seeds a program item row rated 2 and shows the rating dialog for it in a real activity. It then
 * clicks the fourth star, types a comment and sends, and checks the star drawables, the stored row
 * and the upload request that follows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.dranomex.leader.eventreg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A dialog that overrides the lifecycle methods (onAttach, onCreate, onCreateDialog,
// onActivityCreated, onResume) shown by the real FragmentManager: the stars show the stored
// rating, and sending stores the new one for upload.
@RunWith(RobolectricTestRunner.class)
public class RatingDialogFragmentTest {

    @Test
    public void showsTheRatingAndStoresTheNewOneForUpload() {
        Application app = RuntimeEnvironment.getApplication();
        // The row goes in through the app's own helper and database name, so the dialog's write
        // for id 402 lands in the table this test queries at the end.
        SQLiteDatabase db = (SQLiteDatabase) DatabaseHelper.getInstance(app, AppSettings.getInstance(app).getDatabaseName()).database;
        ContentValues row = new ContentValues();
        row.put("_id", 402);
        row.put("exposition_id", 1001);
        row.put("user_rating", 2f);
        db.insert("ExpoProgramItems", null, row);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RatingDialogFragment dialog = new RatingDialogFragment();
        dialog.ratingInfo = new ProgramItem();
        dialog.ratingInfo.id = 402;
        dialog.ratingInfo.userRating = 2f;
        dialog.show(host.getSupportFragmentManager(), "rating");
        // show only queues the fragment transaction. Idling the main looper runs it and the
        // lifecycle calls, so the dialog and its views exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.r0.isShowing());
        // With a rating of 2, star 2 is coloured and star 3 is not, which pins the boundary
        // between filled and empty stars.
        assertStar(dialog.starButton2, R.drawable.rating_star_colored_46);
        assertStar(dialog.starButton3, R.drawable.rating_star_46);

        dialog.starButton4.performClick();
        assertStar(dialog.starButton4, R.drawable.rating_star_colored_46);
        dialog.messageEditText.setText("Clear talk");
        dialog.sendButton.performClick();
        // Idle again so whatever the send queued on the main looper, such as removing the
        // fragment, has run before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        try (Cursor cursor = db.rawQuery("SELECT user_rating, rating_comment FROM ExpoProgramItems WHERE _id = 402", null)) {
            cursor.moveToFirst();
            assertEquals(4f, cursor.getFloat(0), 0f);
            assertEquals("Clear talk", cursor.getString(1));
        }
        assertEquals("UPLOAD_DATA", shadowOf(app).getNextStartedService().getStringExtra("COMMAND_NAME"));
        assertFalse(dialog.isAdded());
    }

    /**
     * The star is compared by the resource id its current drawable was created from, as recorded
     * by Robolectric's shadow, rather than by the drawable object itself.
     */
    private static void assertStar(ImageButton star, int drawable) {
        assertEquals(drawable, shadowOf(star.getDrawable()).getCreatedFromResId());
    }
}
