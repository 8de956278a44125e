/*
 * Shows a gallery of images one page at a time in a ViewPager2 that moves only through back and
 * next buttons. The intent's expoId or compId extra chooses the source table. The rows become
 * RowImageItem entries, which are given, along with the userGuid, to GalleryPagerAdapter. The
 * starting page comes from the index extra, and the two buttons are shown or hidden to match that
 * position.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import unnamed.RowImageItem;
import unnamed.DatabaseHelper;
import unnamed.ScrollClickListener;
import unnamed.AppSettings2;
import androidx.activity.EdgeToEdge;
import unnamed.GalleryNavigationListener;
import unnamed.GalleryPagerAdapter;

/**
 * Displays the gallery images of an exposition or a company.
 */
public class ImageUrlActivity extends AppCompatActivity {

    public ViewPager2 viewPager;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is turned on before super.onCreate, so it takes effect before the
        // window content is set up.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_url);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        // With swiping turned off, the buttons are the only way to change page.
        viewPager.setUserInputEnabled(false);
        ImageButton backBtn = (ImageButton)findViewById(R.id.backButton);
        ImageButton nextBtn = (ImageButton)findViewById(R.id.nextButton);
        backBtn.setVisibility(View.GONE);
        // Back starts hidden. Each button's listener is given the other button, so one button's
        // click can act on the other's state.
        backBtn.setOnClickListener(new GalleryNavigationListener(this, nextBtn, 0));
        nextBtn.setOnClickListener(new GalleryNavigationListener(this, backBtn, 1));
        Toolbar t = findViewById(R.id.toolbar);
        t.setOnClickListener(new ScrollClickListener(8, this));
        setSupportActionBar(t);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        if(intent != null) {
            ab.setTitle(Html.fromHtml(intent.getStringExtra("title")));
            String userGuid = intent.getStringExtra("userGuid");
            // The userGuid extra is passed where other screens pass the database name, so it
            // selects which database the gallery rows are read from.
            DatabaseHelper dbHolder = DatabaseHelper.getInstance(viewPager.getContext(), userGuid);
            ArrayList galleryArrayList = new ArrayList<>();
            // expoId is checked first, so if both extras are present the company gallery is
            // ignored. If neither is present, the list stays empty.
            if(intent.hasExtra("expoId")) {
                long expoId = intent.getLongExtra("expoId", -1);
                SQLiteDatabase db = dbHolder.database;
                AppSettings2.getInstance(this).getLanguage2();
                // Exposition images are ordered by ascending _id, while company images below use
                // descending _id.
                Cursor cursor = db.query(
                        "ExpoGallery", null, "expo_id = ?",
                        new String[] {String.valueOf(expoId)}, null, null, "_id ASC"
                );
                if (cursor.moveToFirst()) {
                    do {
                        galleryArrayList.add(RowImageItem.fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else if(intent.hasExtra("compId")) {
                long compId = intent.getLongExtra("compId", -1);
                SQLiteDatabase db = dbHolder.database;
                AppSettings2.getInstance(this).getLanguage2();
                Cursor cursor = db.query(
                        "CompGallery", null, "comp_id = ?",
                        new String[] {String.valueOf(compId)}, null, null, "_id DESC"
                );
                if (cursor.moveToFirst()) {
                    do {
                        galleryArrayList.add(RowImageItem.fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // Without an index extra, the gallery opens at the first page.
            int index = intent.getIntExtra("index", DEFAULT_INDEX);
            GalleryPagerAdapter adapter = new GalleryPagerAdapter(getSupportFragmentManager(), this.getLifecycle());
            adapter.galleryArrayList = galleryArrayList;
            adapter.userGuid = userGuid;
            viewPager.setAdapter(adapter);
            try {
                // Only a positive index jumps, without animation, and reveals the back button. For
                // index 0, back stays hidden.
                if(index > 0) {
                    viewPager.setCurrentItem(index, false);
                    backBtn.setVisibility(View.VISIBLE);
                } else {
                    backBtn.setVisibility(View.GONE);
                }
                // Next is shown only when a page exists after the start page. With 3 images and
                // index 1, 3 > 2 shows it. With index 2, 3 > 3 is false and hides it.
                if(galleryArrayList.size() > index + 1) {
                    nextBtn.setVisibility(View.VISIBLE);
                } else {
                    nextBtn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button finishes the screen; true is returned for every item.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

}
