/*
 * Shows the FAQ as an expandable list. It reads the Faq table rows of type 0 plus the type given
 * in the launching intent, maps each row into a HelpItem, sorts the items with ItemComparator and
 * hands them to HelpExpandableAdapter. The toolbar gets up navigation and a title made of the help
 * label and the app version name, and closing the screen fades out.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.DatabaseHelper;
import unnamed.HelpExpandableAdapter;
import unnamed.HelpItem;
import unnamed.ScrollClickListener;
import unnamed.ActionBarProvider;
import unnamed.AppSettings2;
import unnamed.CallbackDispatcher2;
import unnamed.Checks;
import unnamed.ItemComparator;

/**
 * Displays the frequently asked questions.
 */
public class HelpActivity extends ActionBarProvider {

    public static final int DEFAULT_FLAG = 0;

    public ExpandableListView faqList;

    @Override
    public final void finish() {
        super.finish();
        // The fade transition is set after super.finish so that it applies to this closing.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would not use it.
        setTheme(R.style.AppThemeNonDrawer);
        super.onCreate(savedInstanceState);
        screenName = "FAQ";
        setContentView(R.layout.activity_help);

        faqList = (ExpandableListView) findViewById(R.id.faqExpandableListView);

        ArrayList itemArray = new ArrayList<>();

        Intent intent = getIntent();

        // With no intent or no type_id extra, typeId is 0, so both parts of the filter match only
        // type 0. With typeId 5, rows of type 0 and type 5 are both shown.
        int typeId = intent != null ? intent.getIntExtra("type_id", 0) : 0;

        // There is no null or open-state check here, unlike in the expositions screen; a missing
        // database fails at the query.
        SQLiteDatabase db = DatabaseHelper.getInstance(this, appSettings.getDatabaseName()).database;

        Cursor cursor;

        if (AppSettings2.getInstance(this).getLanguage2().equalsIgnoreCase("en")) {
            // All columns are fetched because every localized title and answer column is read
            // below. The rows come back ordered by the ordering column.
            cursor = db.query(
                    "Faq",
                    null,
                    "type_id = 0 OR type_id =?",
                    new String[] {String.valueOf(typeId)},
                    null,
                    null,
                    "ordering"
            );
        } else {
            cursor = db.query(
                    "Faq",
                    null,
                    "type_id = 0 OR type_id =?",
                    new String[] {String.valueOf(typeId)},
                    null,
                    null,
                    "ordering"
            );
        }

        // An empty result skips the loop, and the adapter receives an empty list.
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of
                // these columns, so every listed column must exist in the Faq table.
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                String titleEn = cursor.getString(cursor.getColumnIndexOrThrow("title_en"));
                String titleLang3 = cursor.getString(cursor.getColumnIndexOrThrow("title_lang3"));
                String faq = cursor.getString(cursor.getColumnIndexOrThrow("faq"));
                String faqEn = cursor.getString(cursor.getColumnIndexOrThrow("faq_en"));
                String faqLang3 = cursor.getString(cursor.getColumnIndexOrThrow("faq_lang3"));
                String appValue = cursor.getString(cursor.getColumnIndexOrThrow("app"));
                int order = cursor.getInt(cursor.getColumnIndexOrThrow("ordering"));
                int type = cursor.getInt(cursor.getColumnIndexOrThrow("type_id"));

                // The defaults are overwritten right away by the row values. The int ordering
                // column is widened into the item's long field.
                HelpItem item = new HelpItem();
                item.id = -1;
                item.title = "";
                item.titleEn = "";
                item.faq = "";
                item.faqEn = "";
                item.ordering = -1L;
                item.app = "";
                item.typeId = 0;
                item.id = id;
                item.title = title;
                item.titleEn = titleEn;
                item.titleLang3 = titleLang3;
                item.faq = faq;
                item.faqEn = faqEn;
                item.faqLang3 = faqLang3;
                item.app = appValue;
                item.ordering = order;
                item.typeId = type;
                itemArray.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

       // This re-sort runs after the SQL ordering, so the displayed order is whatever
       // ItemComparator(3) defines.
       Collections.sort(itemArray, new ItemComparator(3));
        faqList.setAdapter(new HelpExpandableAdapter(this, itemArray));

        Toolbar t = findViewById(R.id.toolbar);
        t.setOnClickListener(new ScrollClickListener(7, this));
        setSupportActionBar(t);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // The title is the help label, a space and the version name.
        ab.setTitle(
                getResources().getString(R.string.main_menu_item_help) + " " + Checks.getVersionName(this)
        );

        // The insets listener is attached to the list, so system bar insets are handled there
        // instead of on the root view.
        ViewCompat.setOnApplyWindowInsetsListener(faqList, new CallbackDispatcher2(8, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

}
