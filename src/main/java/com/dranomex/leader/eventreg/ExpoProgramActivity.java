/*
 * Shows the map for the exposition whose id comes from the intent. onCreate loads the exposition,
 * sets the title and up button, and finishes when the id is negative or no exposition is found.
 * onResume creates the map fragment once, from the exposition's scheme position and the
 * showLayoutFirst flag. It then hands that fragment to MeetExtActivity.showFragment for the
 * container on every resume.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import unnamed.ActionBarProvider;
import unnamed.DatabaseHelper;
import unnamed.EventConfig;
import unnamed.ExpositionDao2;
import unnamed.ExpositionMapFragment;
import unnamed.ViewPosition;

public class ExpoProgramActivity extends ActionBarProvider {

    public EventConfig expo;
    public FrameLayout fragmentContainer;

    public ExpositionMapFragment mapFragment;

    public Long expoId;
    public boolean showLayoutFirst;

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, which the check below treats as no exposition and answers
            // by finishing.
            expoId = intent.getLongExtra("expoId", -1);
            showLayoutFirst = intent.getBooleanExtra("showLayoutFirst", false);
        }

        if (expoId >= 0) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());
            expo = new ExpositionDao2(dbHelper.database, language, 5).getExposition(expoId);

            if (expo != null) {
                // SET TITLE
                if (actionBar != null) {
                    actionBar.setTitle(expo.getTitle(settings));

                    // SHOW BACK BUTTON
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }

                fragmentContainer = findViewById(R.id.fragmentContainerFrameLayout);
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The fragment is kept in a field, so it is created only on the first resume; later
        // resumes show the same instance again.
        if (mapFragment == null) {
            ViewPosition mapPosition = expo.getSchemeStyle(this);
            mapFragment = ExpositionMapFragment.newInstance(expoId, showLayoutFirst, null, -1L,
                    mapPosition.x, mapPosition.y, null, null);
        }
        MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, mapFragment, false, false);
    }
}
