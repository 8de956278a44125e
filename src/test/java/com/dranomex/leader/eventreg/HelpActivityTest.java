/*
 * Seeds two FAQ rows straight into the app's local SQLite database, then launches HelpActivity and
 * checks three things: its support action bar is showing with the help title, the expandable list
 * puts entry 9002 before 9001, and the HTML anchor in an answer survives as a URLSpan. Both rows
 * carry the same titles and texts, so the order check depends on the ordering column alone.
 */
package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;
import unnamed.HelpItem;
import unnamed.DatabaseHelper;

// An activity on ActionBarProvider under the app theme: its toolbar is the action bar, and the FAQ
// of the local database is listed in its order.
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsTheFaqUnderItsActionBar() {
        Application app = RuntimeEnvironment.getApplication();
        // The same DatabaseHelper singleton and database name the app uses, so these rows are the
        // ones the activity reads.
        SQLiteDatabase db = (SQLiteDatabase) DatabaseHelper.getInstance(app, AppSettings.getInstance(app).getDatabaseName()).database;
        for (int i = 1; i <= 2; i++) {
            ContentValues row = new ContentValues();
            row.put("id", 9000 + i);
            row.put("title", "Как пройти?");
            row.put("title_en", "How do I get in?");
            row.put("faq", "Вход <a href=\"https://example.org/plan\">A</a>");
            row.put("faq_en", "Entrance <a href=\"https://example.org/plan\">A</a>");
            row.put("type_id", 0);
            // i=1 gives id 9001 with ordering "2", and i=2 gives 9002 with ordering "1", so 9002
            // is expected first.
            row.put("ordering", String.valueOf(3 - i));
            // CONFLICT_REPLACE replaces a row that clashes on a unique key instead of failing the
            // insert.
            db.insertWithOnConflict("Faq", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }

        // setup() drives the activity through create, start and resume, so the list is filled
        // before the checks.
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();

        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(activity.getSupportActionBar().getTitle().toString()
                .startsWith(activity.getString(R.string.main_menu_item_help)));
        // Both entries, in their order (9002 first).
        ExpandableListAdapter faq = activity.faqList.getExpandableListAdapter();
        ArrayList<Long> ids = new ArrayList<>();
        for (int i = 0; i < faq.getGroupCount(); i++) {
            ids.add(((HelpItem) faq.getGroup(i)).id);
        }
        // indexOf gives -1 for a missing id, so this fails if either entry is absent: a missing
        // 9001 makes the right side -1.
        assertTrue(ids.indexOf(9002L) >= 0 && ids.indexOf(9002L) < ids.indexOf(9001L));
        // The answer's own link stays a link, though its text is no address.
        TextView answer = faq.getChildView(ids.indexOf(9002L), 0, true, null, activity.faqList).findViewById(R.id.bottomTextView);
        // With no span, links[0] throws and fails the test before the comparison.
        URLSpan[] links = ((Spanned) answer.getText()).getSpans(0, answer.length(), URLSpan.class);
        assertEquals("https://example.org/plan", links[0].getURL());
    }
}
