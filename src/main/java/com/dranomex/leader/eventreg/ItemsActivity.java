/*
 * Lists the items of one exposition. onCreate reads the exposition id from the intent and loads
 * that exposition, finishing the screen if it is not found. Otherwise it titles the screen with
 * the exposition's name and fetches that exposition's items with an empty search string. It shows
 * them in a vertical RecyclerView and makes the empty view visible when the adapter has no items.
 * The up arrow closes the screen.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.ActionBarProvider;
import unnamed.AppSettings2;
import unnamed.CallbackDispatcher2;
import unnamed.DatabaseHelper;
import unnamed.EventConfig;
import unnamed.ExpositionDao2;
import unnamed.ItemsAdapter;

public class ItemsActivity extends ActionBarProvider {

    public static final int defaultIndex = 0;

    public RecyclerView recyclerView;
    public ItemsAdapter adapter;
    public DatabaseHelper dbHelper;
    public ConstraintLayout emptyView;
    public EventConfig expo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = "Items";

        setContentView(R.layout.activity_items);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbHelper = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());

        long expositionId = -1;
        Intent intent = getIntent();
        if (intent != null) {
            // The id stays -1 when there is no intent or no extra. In that case getExposition
            // decides, and a null result ends the screen.
            expositionId = intent.getLongExtra("expoId", -1);
        }
        ExpositionDao2 expoDao = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(this).getLanguage2(), 5);

        expo = expoDao.getExposition(expositionId);

        // Checked before the list is set up, so none of the list code runs for an unknown
        // exposition.
        if (expo == null) {
            finish();
            return;
        }

        setTitle(expo.getTitle(settings));

        emptyView = (ConstraintLayout) findViewById(R.id.empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // searchItems gets the exposition's expoId and an empty query string. The list holds
        // whatever that search returns for it.
        ArrayList items = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(this).getLanguage2(), 6).searchItems(expo.expoId, "");

        // The same localized exposition title used for the screen title is handed to the adapter.
        adapter = new ItemsAdapter(this, items, expo.getTitle(settings), new CallbackDispatcher2(10, this));

        recyclerView.setAdapter(adapter);

        // Only the empty view's visibility is changed here; the RecyclerView keeps its own
        // visibility in both cases.
        if (adapter.items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_back, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the up arrow closes the screen, and every selection is reported as handled by
        // returning true.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }
}
