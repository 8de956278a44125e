/*
 * Shows one meet record from the ManagerMeets table, with its exposition and contact profile, and
 * hosts an ImageHostActivity fragment for it. onCreate reads the meet id and flags from the
 * intent, loads the meet, exposition and profile, and builds the toolbar title from them; it backs
 * out when the meet or exposition is missing. onResume creates or reloads the fragment, shows it
 * through showFragment and registers the broadcast receiver that onPause unregisters. A camera
 * photo goes from launchCamera, which stores photoPath, to onActivityResult, which compresses and
 * queues the photo and then clears photoPath; photoPath survives recreation through the saved
 * instance state.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dranomex.leader.eventreg.ui.GradientImageButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionDispatcher;
import unnamed.AndroidApiCompat;
import unnamed.AppSettings2;
import unnamed.BottomNavBaseActivity;
import unnamed.CodeUserProfile;
import unnamed.DatabaseHelper;
import unnamed.DispatchingReceiver;
import unnamed.EventConfig;
import unnamed.ExpoDatabase;
import unnamed.ExpositionDao2;
import unnamed.ImageHostActivity;
import unnamed.LayoutListener;
import unnamed.MeetBackgroundTask;
import unnamed.MenuItem3;
import unnamed.OnDataSavedListener;
import unnamed.RecordData;
import unnamed.RegistrationFragment;
import unnamed.SyncState;
import unnamed.ViewClickListener;

public class MeetExtActivity extends BottomNavBaseActivity implements OnDataSavedListener {
    public static final int DEFAULT_FLAG = 0;

    /**
     * The existing fragment is looked up by tag, and the tag is always the fragment's class name.
     * For example, the first call from onResume with a new ImageHostActivity finds no tag, so it
     * replaces the container with no animation and no back stack entry. A later call with the same
     * instance finds it and only pops the back stack to that tag.
     */
    public static void showFragment(FragmentManager fm, FrameLayout layout, Fragment fragment, boolean allowAnimation, boolean uniqueFromParent) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fr = fm.findFragmentByTag(fragment.getClass().getName());

        // All entries down to and including the tag's entry are popped at once. fr was read before
        // this pop, so the comparison below still uses the fragment found before popping.
        if (fr instanceof RegistrationFragment) {
            fm.popBackStackImmediate(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // This is a reference comparison. When this exact instance is already registered under the
        // tag, no transaction is built and the back stack is popped to the tag instead.
        if (fr != fragment) {
            if (allowAnimation) {
                // Zero pop animations mean only the enter and exit transitions fade.
                ft.setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit, DEFAULT_FLAG, DEFAULT_FLAG);
            }
            if (uniqueFromParent) {
                // Throws when the transaction does not allow back stack entries.
                ft.addToBackStack(fragment.getClass().getName());
            }

            // replace rejects a zero container id before anything is committed.
            int containerId = layout.getId();
            ft.replace(containerId, fragment, fragment.getClass().getName());
            // commitAllowingStateLoss lets this run after the state has been saved, so the
            // transaction can be lost if the activity is restored.
            ft.commitAllowingStateLoss();
        } else {
            // Flag 0 pops only the entries above the named one and keeps that entry.
            fm.popBackStack(fragment.getClass().getName(), DEFAULT_FLAG);
        }
    }

    // Lets listeners living outside this class reach the inherited back handling
    public static void callSuperOnBackPressed(MeetExtActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * It is added to the root layout's global layout listeners once in onCreate and removed in
     * onDestroy.
     */
    public final LayoutListener layoutListener = new LayoutListener(7, this);

    public SyncState meet;
    public EventConfig expo;
    public CodeUserProfile userData;

    public boolean visitorMode;
    public DatabaseHelper database;
    /**
     * This stays 0 when the intent has no INTERNAL_MEET_ID, and onCreate then queries for _id 0.
     */
    public long meetId = 0L;
    public FrameLayout fragmentContainer;
    public GradientImageButton fabButton;

    public boolean pendingFlag = false;
    public ViewGroup rootLayout;
    public boolean listenerAdded = false;
    /**
     * The single thread runs MeetBackgroundTask in order; onDestroy shuts it down with
     * shutdownNow.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public DispatchingReceiver backBroadcastReceiver;
    /**
     * Absolute path of the file the camera writes to. launchCamera sets it, onSaveInstanceState
     * stores it under "photo_path", onCreate restores it, and onActivityResult clears it once the
     * result is handled.
     */
    public String photoPath;
    public ImageHostActivity meetFragment;
    /**
     * Holds the request code last passed to launchCamera; it is set just before the launch.
     */
    public int pendingRequest = DEFAULT_FLAG;
    public BottomNavigationView bottomNavigation;

    /**
     * Registered in a field initializer, during construction, because the Activity Result API
     * requires registration before the activity is started.
     */
    public final ActivityResultLauncher cameraLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionDispatcher(9, this));

    /**
     * Launches only when some app handles ACTION_IMAGE_CAPTURE and the image file was created. If
     * createImageFile throws IOException, the error is shown, nothing is launched and photoPath
     * keeps its previous value.
     */
    public final void launchCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null resolveActivity means no installed app takes the capture intent, so nothing
        // happens.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = MeetsActivity.createImageFile(this);
                photoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
            }
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 a file URI given to another app throws, so a content URI is
                    // built instead. The authority string must match the FileProvider declared for
                    // the app.
                    photoURI = FileProvider.getUriForFile(this,
                            "com.dranomex.leader.eventreg.provider",
                            photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                pendingRequest = requestCode;
                cameraLauncher.launch(intent);
            }
        }
    }


    @Override
    public final void finish() {
        super.finish();
        // The fade transition is set right after super.finish so it applies to this closing
        // activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onDataSaved(RecordData data, String label) {
        // With no fragment yet, the record is neither inserted nor reported. The language lookup
        // result is discarded.
        if (meetFragment != null) {
            SQLiteDatabase db = database.database;
            AppSettings2.getInstance(this).getLanguage2();
            ExpositionDao2 dao = new ExpositionDao2(db, 11);

            dao.insertVisitorProfile(data);

            meetFragment.onRecordSaved(label);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            int i = requestCode;
            if (i == 2048) {
                MainActivity.compressImageFile(photoPath);
                SQLiteDatabase db2 = database.database;
                // queueUpload stores photoPath in the ManagerMeetsExt row with type 1, so the path
                // is cleared only after this call.
                MeetsActivity.queueUpload(db2, this, meet, photoPath, 1);
                photoPath = null;

                if (meetFragment != null) {
                    meetFragment.reloadData();
                    meetFragment.refreshViews();
                }
            } else if (i == 2304) {
                photoPath = null;

                if (meetFragment != null) {
                    meetFragment.reloadData();
                    meetFragment.refreshViews();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo path across recreation while the camera app is in front, so the
        // result can still find the file.
        outState.putString("photo_path", photoPath);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the inflated views.
        setTheme(R.style.AppThemeNonDrawer);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path");
        }
        setContentView(R.layout.activity_meet_ext);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new ViewClickListener(this, 0));
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        fragmentContainer = findViewById(R.id.fragmentContainerFrameLayout);
        boolean loadCustom = false;

        if (intent != null) {
            if (intent.hasExtra("INTERNAL_MEET_ID")) {
                meetId = intent.getLongExtra("INTERNAL_MEET_ID", 0L);
            }
            if (intent.hasExtra("visitor_mode")) {
                visitorMode = intent.getBooleanExtra("visitor_mode", false);
            }
            loadCustom = intent.getBooleanExtra("load_cart", false);
            // The result of this read is discarded.
            intent.getBooleanExtra("skip_show_cart", true);
        }

        database = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());
        SyncState meet = null;
        SQLiteDatabase db4 = database.database;
        // The query selects the row whose _id matches meetId, and only the first row is read.
        Cursor cursor = db4.query("ManagerMeets", null, "_id = ?",
                new String[]{String.valueOf(meetId)}, null, null, "_id");

        if (!cursor.moveToFirst()) {
            cursor.close();
        } else {
            SyncState m = ExpoDatabase.readMeet(cursor);
            cursor.close();
            meet = m;
        }
        this.meet = meet;

        if (meet == null) {
            // super.onBackPressed is called directly, and the rest of onCreate still runs: the
            // load task, the receiver and the layout listener.
            super.onBackPressed();
        } else {
            SQLiteDatabase db3 = database.database;
            String lang = AppSettings2.getInstance(this).getLanguage2();

            // The exposition is read in the current language using the meet's expoId.
            EventConfig expo = new ExpositionDao2(db3, lang, 5).getExposition(meet.expoId);
            this.expo = expo;

            if (expo == null) {
                super.onBackPressed();
            } else {
                // Загрузка данных
                SQLiteDatabase db1 = database.database;
                AppSettings2.getInstance(this).getLanguage2();

                ExpositionDao2 dao = new ExpositionDao2(db1, 4);
                SyncState meet2 = this.meet;

                // The profile is keyed by the meet's cartGuid and expoId, narrowed to int with
                // intValue().
                userData = dao.findCodeUserProfile(
                        meet2.cartGuid,
                        Long.valueOf(meet2.expoId).intValue()
                );

                // A non-empty fullName overrides the "no data" text, and company fills only the
                // subtitle. For example, with an empty code, an empty fullName and company "X",
                // the title is no_user_data and the subtitle is "X".
                String title = "";
                String subtitle = "";
                if (userData != null) {
                    if (userData.code == null || userData.code.isEmpty()) {
                        if (visitorMode) {
                            title = getResources().getString(R.string.no_user_data_for_visitor);
                        } else {
                            title = getResources().getString(R.string.no_user_data);
                        }
                    }
                    if (userData.fullName != null && !userData.fullName.isEmpty()) {
                        title = userData.fullName;
                    }
                    if (userData.company != null && !userData.company.isEmpty()) {
                        subtitle = userData.company;
                    }
                } else {
                    if (visitorMode) {
                        title = getResources().getString(R.string.no_user_data_for_visitor);
                    } else {
                        title = getResources().getString(R.string.no_user_data);
                    }
                }

                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    // The subtitle is shown only with a non-empty title. When the profile has a
                    // code but no fullName, the title falls back to contact_title and the company
                    // is dropped.
                    if (!TextUtils.isEmpty(title)) {
                        actionBar.setTitle(title);
                        if (!TextUtils.isEmpty(subtitle)) {
                            actionBar.setSubtitle(subtitle);
                        }
                    } else {
                        actionBar.setTitle(getResources().getString(R.string.contact_title));
                    }
                }

                fabButton = (GradientImageButton) findViewById(R.id.fabImageButton);
                // setDisabled derives isDisabled from the exposition, and the visibility check
                // below reads it after setupBottomMenu has run.
                fabButton.setDisabled(expo);

                MainActivity.setupBottomMenu(fabButton, expo, this, bottomNavigation, this, this, MenuItem3.CONTACTS);

                fabButton.setVisibility(fabButton.isDisabled ? View.INVISIBLE : View.VISIBLE);
                fabButton.setOnClickListener(new ViewClickListener(this, 1));
            }
        }

        // loadCustom comes from the "load_cart" extra, and the task runs off the main thread on
        // the executor.
        if (loadCustom) {
            MeetBackgroundTask task = new MeetBackgroundTask(this, DEFAULT_FLAG);
            executor.submit(task);
        }

        // Created here, registered in onResume and unregistered in onPause, so the same instance
        // is used for each pair.
        backBroadcastReceiver = new DispatchingReceiver(7, this);

        // The guard makes sure the layout listener is added once per activity instance.
        if (listenerAdded) return;

        ViewGroup layout = (ViewGroup) findViewById(R.id.parentConstraintLayout);
        rootLayout = layout;

        layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        listenerAdded = true;
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.meet_ext, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();

        // rootLayout is set only when the listener was added, so this check also keeps the removal
        // from running without it.
        if (!listenerAdded) return;
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item returns true, so the superclass never handles menu items.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, which runs on each resume.
        unregisterReceiver(backBroadcastReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The fragment is created once per activity instance and gets the intent extras as its
        // arguments. Later resumes reload its data instead, and showFragment then takes its pop
        // branch because the same instance is already tagged.
        if (meetFragment == null) {

            Bundle args = getIntent().getExtras();
            meetFragment = new ImageHostActivity();
            meetFragment.setArguments(args);
        } else {

            meetFragment.reloadData();
        }

        showFragment(getSupportFragmentManager(), fragmentContainer, meetFragment, false, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, registration goes through AndroidApiCompat. Older versions
            // use the plain registerReceiver call.
            AndroidApiCompat.registerMeetExtReceiver(this, backBroadcastReceiver,
                    new IntentFilter("com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast"));
        } else {
            registerReceiver(backBroadcastReceiver,
                    new IntentFilter("com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast"));
        }
    }

    /**
     * This private wrapper exists so that the static callSuperOnBackPressed can reach the
     * superclass handler.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
