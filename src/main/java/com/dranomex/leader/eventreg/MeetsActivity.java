/*
 * Hosts the meet card list with a toolbar search, and supplies static helpers that MeetExtActivity
 * uses for photos: createImageFile, queueUpload and requestCameraPermission. Selecting a card
 * opens MeetExtActivity with that meet's id. The list fragment registers itself through
 * onFragmentAttached and is asked to reload its cards on resume. The search text is saved under
 * "search_text".
 */
package com.dranomex.leader.eventreg;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActionBarProvider;
import unnamed.ActionDispatcher;
import unnamed.AndroidApiCompat;
import unnamed.AppSettings2;
import unnamed.ConfigRecord;
import unnamed.ExpositionDao2;
import unnamed.LayoutInflaterHelper;
import unnamed.ManagerMeetExt;
import unnamed.MeetCardsListFragment;
import unnamed.OnFragmentAttachedListener;
import unnamed.OnItemActionListener;
import unnamed.SyncState;
import unnamed.ToolbarController;

public class MeetsActivity extends ActionBarProvider implements OnItemActionListener, OnFragmentAttachedListener {
    public static final int DEFAULT_FLAG = 0;

    public static File createImageFile(Context activity) throws IOException {
        Date now = new Date();
        // Locale.US keeps the timestamp digits ASCII whatever the device locale is.
        String dt = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now);

        String prefix = "JPEG_";
        String separator = "_";
        // The name is built from the prefix, the timestamp and the separator by
        // LayoutInflaterHelper.concat.
        String fileName = LayoutInflaterHelper.concat(prefix, dt, separator);
        String suffix = ".jpg";


        File directory = activity.getExternalFilesDir(null);
        // App-specific external storage is used when it is present and writable; otherwise the
        // external cache directory is used.
        if (directory == null || !directory.exists() || !directory.canWrite()) {
            directory = activity.getExternalCacheDir();
        }

        // createTempFile adds random characters before ".jpg", so two calls in the same second
        // still give distinct files. A null directory makes it use the default temp directory.
        File image = File.createTempFile(fileName, suffix, directory);
        return image;
    }

    /**
     * Inserts a ManagerMeetsExt row describing the file, then starts ServiceDranomexApi with
     * UPLOAD_DATA. The service is started even when the insert fails, because insert errors are
     * swallowed.
     */
    public static void queueUpload(SQLiteDatabase db, Activity activity, SyncState meet, String path, int command) {
        ManagerMeetExt m;
        String file;

        // The language lookup result is discarded.
        AppSettings2.getInstance(activity).getLanguage2();

        m = new ManagerMeetExt();
        try {
            File f = new File(path);
            // message holds the upper-cased file name, or an empty string if building it throws.
            file = f.getName().toUpperCase();
        } catch (Exception exc) {
            exc.printStackTrace();
            file = "";
        }
        m.message = file;
        Date date = new Date();
        long time = date.getTime();
        m.dateCreated = time;
        long j = 0;
        // dateCheck starts at 0, and dateCreated is the current time in milliseconds.
        m.dateCheck = j;
        m.internalMeetId = meet.localId;
        m.type = command;
        m.filePath = path;

        try {
            ContentValues values = ExpositionDao2.meetMessageToValues(m);
            db.insert("ManagerMeetsExt", null, values);

        } catch (Exception e) {
        }

        activity.startService(
                new Intent(activity, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
    }

    /**
     * Returns true only when the camera permission is already granted (0 is granted). Otherwise it
     * requests the permission with request code 0 and returns false, and the answer arrives later
     * in the activity's permission callback.
     */
    public static boolean requestCameraPermission(Activity activity) {
        String permission = "android.permission.CAMERA";
        int check = ActivityCompat.checkSelfPermission(activity, permission);
        int valuePermission = 0;

        if (check != 0) {
            boolean show = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            String[] actv = new String[]{permission};

            if (show) {
                ActivityCompat.requestPermissions(activity, actv, valuePermission);
            } else {
                ActivityCompat.requestPermissions(activity, actv, valuePermission);
            }

            return false;
        }
        return true;
    }

    public MeetCardsListFragment listListener;
    public String searchQuery;
    public SearchView searchView;

    public MenuItem searchMenuItem;

    @Override
    public final void onItemAction(int type, ConfigRecord record) {
        // The type argument is ignored; only record.id is passed, with load_cart false so
        // MeetExtActivity starts no background load.
        Bundle args = new Bundle();
        args.putLong("INTERNAL_MEET_ID", record.id);
        args.putBoolean("load_cart", false);
        args.putBoolean("skip_show_cart", false);

        Intent intent = new Intent(this, MeetExtActivity.class);
        intent.putExtras(args);

        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2048) {
                MainActivity.compressImageFile(null);
                throw null;
            }
            if (requestCode == 2049 && data != null && data.hasExtra("barcode")) {
                throw null;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemeDrawer);
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.main);

        new ToolbarController(this, toolbar);
        throw null;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.main, menu);

        SearchManager searchManager = (SearchManager) getSystemService("search");
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName())
        );
        searchView.setIconifiedByDefault(true);// При false будет раскрыто постоянно
        searchView.setSubmitButtonEnabled(true);
        // A saved query expands the search view and submits it again; clearFocus then keeps the
        // keyboard from staying open.
        String query = searchQuery;

        if (query != null) {
            searchView.setIconified(false);
            searchMenuItem.expandActionView();
            searchView.setQuery(query, true);
            searchView.clearFocus();
        }

        // Query text changes and submits go to ActionDispatcher with code 10.
        searchView.setOnQueryTextListener(new ActionDispatcher(10, this));

        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity, and the item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        try {
            View view = searchView;

            // A visible search view is collapsed and emptied without submitting, and any exception
            // is only printed.
            if (view != null && view.isShown()) {
                searchMenuItem.collapseActionView();
                searchView.setQuery("", false);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        unregisterReceiver(null);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String name = "com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast";
            AndroidApiCompat.registerMeetsReceiver(this, new IntentFilter(name));
        } else {
            String name = "com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast";
            registerReceiver(null, new IntentFilter(name));
        }

        MeetCardsListFragment listener = listListener;

        if (listener != null) {
            // The attached list fragment reloads its cards on each resume.
            listener.loadMeetCards();
        }
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // "search_text" is written only when a query exists, and "archive_mode" is always written
        // as false, both before super saves its state.
        if (searchQuery != null) {

            outState.putString("search_text", searchQuery);
        }

        outState.putBoolean("archive_mode", false);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onFragmentAttached(MeetCardsListFragment fragment) {
        listListener = fragment;
    }
}
