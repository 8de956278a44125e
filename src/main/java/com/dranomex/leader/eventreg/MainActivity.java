/*
 * Main screen for one exposition. It loads the exposition's configuration from the local database,
 * builds a bottom navigation bar and a floating scan button from it, and then either swaps
 * fragments into a single container or starts other activities, as tabs, menu tiles, launch-intent
 * extras and activity results ask. Bottom-menu items get ids equal to their positions in the
 * configured list, and onNavigationItemSelected, updateChatBadge and selectMenuTab all rely on
 * that. The syncOnResume flag is shared state: many navigation methods clear it, and the next
 * onResume sends the sync service a different command and sets it back. While the activity is
 * resumed, a single-thread scheduler repeats a refresh task and a broadcast receiver stays
 * registered; onPause undoes both.
 */
package com.dranomex.leader.eventreg;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.dranomex.leader.eventreg.ui.GradientImageButton;
import com.dranomex.leader.eventreg.userProfile.UserProfileEditorActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ActionBarProvider;
import unnamed.ActionDispatcher;
import unnamed.AndroidApiCompat;
import unnamed.AppModule;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.AppointmentDialog;
import unnamed.BackgroundTask;
import unnamed.BundleUtils;
import unnamed.ChatClient;
import unnamed.ChatMessagesFragment;
import unnamed.CodeUserProfile;
import unnamed.Company;
import unnamed.CompanyDetailsFragment;
import unnamed.ConfigRecord;
import unnamed.EventSettings;
import unnamed.DatabaseHelper;
import unnamed.DialogClickListener;
import unnamed.DialogDelegate;
import unnamed.DispatchingReceiver;
import unnamed.EncodingContext;
import unnamed.PushTokenListener;
import unnamed.EventConfig;
import unnamed.ExhibitorsFragment;
import unnamed.ExpoDatabase;
import unnamed.ExpoImage;
import unnamed.ExpoProgramDetailsFragment;
import unnamed.ExpoProgramItemsFragment;
import unnamed.MenuItem3;
import unnamed.ScoreFragment;
import unnamed.ExpositionDao;
import unnamed.ExpositionDao2;
import unnamed.FavoritesFragment;
import unnamed.FooterFragment;
import unnamed.InstructionFragment;
import unnamed.ItemListScreen;
import unnamed.Language;
import unnamed.LanguageAdapter;
import unnamed.LanguageClickListener;
import unnamed.LocalizedTitles;
import unnamed.MainActivityCallback;
import unnamed.MainActivityListener;
import unnamed.MainClickListener;
import unnamed.MainFragmentInterface;
import unnamed.MainMenuFragment;
import unnamed.ManagerMeetExt;
import unnamed.MatchmakingFragment;
import unnamed.MeetCardsListFragment;
import unnamed.MenuItem2;
import unnamed.MultiTypeHolder;
import unnamed.OnFragmentAttachedListener;
import unnamed.OnItemActionListener;
import unnamed.PageSchemeInfo;
import unnamed.PrinterManager;
import unnamed.ProgramItem;
import unnamed.ProgramsScreen;
import unnamed.PromoCodeDialogFragment;
import unnamed.RecordData;
import unnamed.RegistrationCallback;
import unnamed.RegistrationFragment;
import unnamed.ScanResultHandler;
import unnamed.SchemeObject;
import unnamed.SpeakersFragment;
import unnamed.SurveysListFragment;
import unnamed.SyncState;
import unnamed.TaggedHolder;
import unnamed.TaskRunnable;
import unnamed.MainThreadTask;
import unnamed.VisitorBadge;
import unnamed.VisitorDetailsFragment;
import unnamed.VisitorsFragment;

public class MainActivity extends ActionBarProvider implements OnItemActionListener, OnFragmentAttachedListener, MainFragmentInterface, NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener, RegistrationCallback {
    public static final int INITIAL_STATE = 0;

    /**
     * One worker thread runs both the periodic refresh scheduled in onResume and the
     * BackgroundTask submitted by onRegistrationSaved, so the two never run at the same time.
     * onDestroy stops it with shutdownNow.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the periodic refresh. onResume cancels any earlier one before scheduling again,
     * and onPause cancels it, so at most one is pending while the activity is in front.
     */
    public ScheduledFuture refreshTask;
    /**
     * Set when an activity result has already selected a bottom item; initExpoContent then skips
     * its own tab restore and launch-extra handling. onPause clears it.
     */
    public boolean bottomItemFromIntent = false;
    public final ActivityResultLauncher createMeetLauncher;
    public final ActivityResultLauncher readQrLauncher;
    /**
     * Photo path waiting for the result with request code 2048. onActivityResult passes it to
     * createMeetFromCode and clears it; onSaveInstanceState and onCreate carry it across
     * recreation.
     */
    public String pendingPhotoPath;

    // UI components
    public FrameLayout fragmentContainer;
    public View emptyView;
    public TextView emptyText;
    public ProgressBar progressBar;
    public GradientImageButton fabButton;
    public BottomNavigationView bottomNav;
    public DatabaseHelper dbHelper;
    public EventConfig expo;
    /**
     * Meet-card list kept across configuration changes through setRetainInstance.
     * onFragmentAttached may replace it with the instance the fragment manager brought back.
     */
    public MeetCardsListFragment retainedFragment;
    public MainMenuFragment menuFragment;
    public ExhibitorsFragment homeFragment;
    public ItemListScreen expoFragment;
    public ExpoProgramItemsFragment programsFragment;
    public FavoritesFragment galleryFragment;
    /**
     * Key for every exposition-scoped query here. onCreate sets it from saved state first, then
     * from the launch intent, with -1 when neither has it; many methods unbox it, so it must be
     * set before they run.
     */
    public Long expositionId;
    /**
     * expoProgramId, chatMsgId, newsId, mobAppImageId and appointmentId hold launch-intent
     * targets, with -1 meaning none. initExpoContent resets the one it acts on back to -1.
     */
    public Long expoProgramId = -1L;
    public Long chatMsgId = -1L;
    public Long newsId = -1L;
    public Long mobAppImageId = -1L;
    public Long appointmentId = -1L;
    public AlertDialog alertDialog;
    public AppointmentDialog progressDialog;
    /**
     * Taken from the launch intent's click_action extra. initExpoContent matches it
     * case-insensitively and clears it in the branches that use it.
     */
    public String clickAction = null;
    /**
     * When true, the next onResume asks the sync service for SYNC_DATA_NO_TIMEOUT. When false, it
     * asks for SYNC_DATA and sets the flag back to true. The value is saved and restored with the
     * instance state.
     */
    public boolean syncOnResume = true;
    /**
     * Kept so that a visibility set through setSearchVisible before the options menu exists is
     * applied when onCreateOptionsMenu builds the search item.
     */
    public boolean searchVisible = true;
    public String subtitle = null;
    /**
     * Query restored from saved state; when it is non-empty, onCreateOptionsMenu expands the
     * search view and submits it again.
     */
    public String searchText;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    public AppBarLayout appBarLayout;
    /**
     * Created in onCreate, registered in onResume for the service's back-broadcast action and
     * unregistered in onPause; registration and unregistration must stay paired.
     */
    public DispatchingReceiver backBroadcastReceiver;
    /**
     * Returned as is by getFragmentList; this class adds nothing to it.
     */
    public final ArrayList fragmentList = new ArrayList();

    public int selectedTab = 0;
    public boolean versionChecked = false;
    /**
     * Limits the network warning in onResume to once per activity instance. It is not saved, so a
     * recreated activity can show the warning again.
     */
    public boolean vpnWarningShown = false;
    public long lastRequestId = -1L;

    /**
     * Both launchers are registered while the activity is being constructed, because the Activity
     * Result API only allows registration before the activity is started. readQrLauncher delivers
     * scanner results to ScanResultHandler.
     */
    public MainActivity() {
        this.createMeetLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EncodingContext(17, this));
        this.readQrLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultHandler(this));
    }

    /**
     * Static form of the exposition load in initExpoContent. It reads main.expositionId in the
     * current language and, when no row exists, leaves through openExpositionList, which also
     * finishes main.
     */
    public static void loadExposition(MainActivity main) {
        ExpositionDao2 expoDao = new ExpositionDao2(main.dbHelper.database, AppSettings2.getInstance(main).getLanguage2(), 5);
        main.expo = expoDao.getExposition(main.expositionId);

        // If exposition not found, show the expositions list
        if (main.expo == null) {
            main.openExpositionList();
        }
    }

    /**
     * Adds a ManagerMeetsExt row for syncState.id with syncedAt 0 and the file at code (a photo's
     * path). Any exception from the insert is ignored, and SQLiteDatabase.insert itself reports
     * failure as -1, so the caller cannot tell whether the row was written.
     */
    public static void insertMeetExt(SQLiteDatabase db, Activity activity, SyncState syncState, String code, int codeType) {
        AppSettings2.getInstance(activity).getLanguage2();
        ManagerMeetExt meetExt;
        meetExt = new ManagerMeetExt();
        meetExt.message = "";
        meetExt.dateCreated = new Date().getTime();
        meetExt.dateCheck = 0L;
        // The row is linked to the meet by its local id, so syncState must already carry the id
        // returned when the meet was inserted, as findOrCreateMeet provides.
        meetExt.internalMeetId = syncState.localId;
        meetExt.type = codeType;
        try {
            meetExt.filePath = code;
            db.insert("ManagerMeetsExt", null, ExpositionDao2.meetMessageToValues(meetExt));
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns true only when the camera permission is already held. Otherwise it requests the
     * camera together with the other permissions collected here, using request code 0, and returns
     * false. When the camera is already granted, the notification, location and Bluetooth
     * permissions gathered above are not requested at all.
     */
    public static boolean checkCameraPermission(Activity enclosingActivity) {
        if (enclosingActivity == null) {
            return false;
        }
        String[] permissions = new String[0];
        int sdkInt = Build.VERSION.SDK_INT;

        // From API 33, notifications need a runtime permission. It is added only when it is not
        // granted and no rationale is due, so once shouldShowRequestPermissionRationale turns true
        // it is no longer asked for from here.
        if (sdkInt >= 33) {
            permissions = concatArrays(permissions,
                    ActivityCompat.checkSelfPermission(enclosingActivity, "android.permission.POST_NOTIFICATIONS") == 0
                            || ActivityCompat.shouldShowRequestPermissionRationale(enclosingActivity, "android.permission.POST_NOTIFICATIONS")
                            ? new String[0]
                            : new String[]{"android.permission.POST_NOTIFICATIONS"});
        }

        // All four permissions must be granted to skip this group. If any is missing, API 31 and
        // up ask for fine location plus Bluetooth scan and connect, and older versions ask only
        // for fine location; coarse location is checked but not requested here.
        boolean locationAndBluetoothGranted =
                ActivityCompat.checkSelfPermission(enclosingActivity, "android.permission.ACCESS_FINE_LOCATION") == 0
                        && ActivityCompat.checkSelfPermission(enclosingActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0
                        && ActivityCompat.checkSelfPermission(enclosingActivity, "android.permission.BLUETOOTH_SCAN") == 0
                        && ActivityCompat.checkSelfPermission(enclosingActivity, "android.permission.BLUETOOTH_CONNECT") == 0;
        permissions = concatArrays(permissions, locationAndBluetoothGranted
                ? new String[0]
                : sdkInt >= 31
                ? new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT"}
                : new String[]{"android.permission.ACCESS_FINE_LOCATION"});

        // Both branches make the same request, so whether a rationale is due does not change what
        // is asked.
        if (ActivityCompat.checkSelfPermission(enclosingActivity, "android.permission.CAMERA") != 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(enclosingActivity, "android.permission.CAMERA")) {
                ActivityCompat.requestPermissions(enclosingActivity, concatArrays(permissions, new String[]{"android.permission.CAMERA"}), 0);
            } else {
                ActivityCompat.requestPermissions(enclosingActivity, concatArrays(permissions, new String[]{"android.permission.CAMERA"}), 0);
            }
            return false;
        }
        // Permission has already been granted
        return true;
    }

    // Downscales, rotates by EXIF orientation and rewrites the image file in place
    public static void compressImageFile(String imagePath) {
        try {
            Bitmap bitmap = null;
            if (imagePath != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Reading the image dimensions
                BitmapFactory.decodeFile(imagePath, options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                // inSampleSize stays a power of two and is raised only while both halved
                // dimensions divided by scale are still at least 1024. For 4000x3000 the halves
                // are 2000 and 1500: scale 1 passes, scale 2 gives 1000 and 750 and stops, so the
                // file decodes at about 2000x1500. Because both halves must reach 1024, a
                // 5000x1500 image stays at scale 1.
                int scale = 1;
                // Checking whether source image needs to get compressed
                if (imageHeight > 1024 || imageWidth > 1024) {
                    final int heightRatio = imageHeight / 2;
                    final int widthRatio = imageWidth / 2;
                    while ((heightRatio / scale) >= 1024 && (widthRatio / scale) >= 1024) {
                        scale *= 2;
                    }
                }
                options.inSampleSize = scale;
                // Setting inJustDecodeBounds to false for actually reading the image data now
                options.inJustDecodeBounds = false;
                // Read the image now with scale to reduce memory need
                bitmap = BitmapFactory.decodeFile(imagePath, options);
                // Orientation is read from the file's EXIF data after decoding. Value 6 maps to 90
                // degrees, 8 to 270 and 3 to 180. Any other value, including the default 0 when
                // the tag is absent, leaves the bitmap as decoded.
                ExifInterface exifReader = new ExifInterface(imagePath);
                // Reading the orientation exif tag for image rotation
                int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                // Checking orientation and rotating it if needed
                switch (orientation) {
                    case 6:
                        bitmap = rotateBitmap(bitmap, 90);
                        break;
                    case 8:
                        bitmap = rotateBitmap(bitmap, 270);
                        break;
                    case 3:
                        bitmap = rotateBitmap(bitmap, 180);
                        break;
                }
            }
            // A null bitmap, from a null path or an undecodable file, leaves the file untouched.
            // Otherwise the stream opens with append false, which truncates the original before
            // compress writes. Any exception, even one in the middle of writing, is swallowed.
            if (bitmap != null) {
                // Creates the file output stream of source file for storing the new data
                FileOutputStream fileOutputStream = new FileOutputStream(imagePath, false);
                // Getting image's file extension
                String fileExtension = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                // Checking image's file extension and setting format and quality as required
                if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg")) {
                    // JPEG is written at quality 70. PNG and WEBP get 100, and for lossless PNG
                    // the quality value has no effect.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                } else if (fileExtension.equalsIgnoreCase("png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } else if (fileExtension.equalsIgnoreCase("webp")) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream);
                } else {
                    // An unknown extension falls back to PNG. This includes a path with no dot,
                    // where lastIndexOf gives -1 and the "extension" becomes the whole path.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                }
                fileOutputStream.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a new array with a's elements followed by b's: {"x"} and {"y","z"} give
     * {"x","y","z"}, and two empty arrays give an empty one. Neither argument may be null.
     */
    public static String[] concatArrays(String[] a, String[] b) {
        int aLen = a.length;
        int bLen = b.length;
        String[] c = new String[aLen + bLen];
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;

    }

    /**
     * The prefix is "JPEG_" plus a US-locale yyyyMMdd_HHmmss timestamp and an underscore.
     * File.createTempFile inserts its own unique characters before ".jpg", so calls within the
     * same second still get distinct files.
     */
    public static File createImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(null);

        // Falls back to the external cache directory when the app's external files directory is
        // missing or not writable. If that is null too, createTempFile uses the system temporary
        // directory.
        if (storageDir == null || !storageDir.exists() || !storageDir.canWrite()) {
            storageDir = context.getExternalCacheDir();
        }

        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Finds an existing meet by its code or creates a new one.
     *
     * @param db             database instance
     * @param context        activity used for resources and settings
     * @param expoId         exposition id
     * @param exhibitorCount value stored in the meet's exhibitor field
     * @param code           the full code value for the meet
     * @param regiData       profile data stored with the code
     * @return the found or created meet
     */
    public static SyncState findOrCreateMeet(SQLiteDatabase db, Activity context, long expoId,
                                             long exhibitorCount, String code, String regiData) {
        SyncState syncState = null;

        // Try to find existing meet by code
        Cursor meetsCursor = db.query("ManagerMeets", null, "cart_guid = ?", new String[]{code}, null, null, "_id");

        // Rows are ordered by _id, so when several meets share a code, the one inserted first is
        // read.
        if (meetsCursor.moveToFirst()) {
            syncState = ExpoDatabase.readMeet(meetsCursor);
        }
        meetsCursor.close();

        // If not found, create a new one
        if (syncState == null) {
            // A new meet is marked as created locally, stamped with the current time in
            // milliseconds, and given its status text from a string resource. localId takes the
            // row id from insert, which is -1 if the insert failed.
            syncState = new SyncState();
            syncState.createdLocal = true;
            syncState.date = new Date().getTime();
            syncState.expoId = expoId;
            syncState.companyId = exhibitorCount;
            syncState.status = context.getResources().getString(R.string.meet_status_just_created);

            if (code != null) {
                syncState.cartGuid = code;
            }

            ContentValues values = ExpoDatabase.meetValues(syncState);
            values.put("in_update", Boolean.valueOf(syncState.inUpdate));
            syncState.localId = db.insert("ManagerMeets", null, values);
        } else {
            // A found meet has trash reset to 0 and is written back with replace, so a code that
            // matches a trashed meet restores it instead of adding another.
            syncState.trash = 0L;
            db.replace("ManagerMeets", null, ExpoDatabase.meetValues(syncState));
        }

        // The profile row is replaced on every call that has a code, so the latest regiData wins
        // for that code. expoId is narrowed to int here.
        if (code != null) {
            AppSettings2.getInstance(context).getLanguage2();
            CodeUserProfile codeUserProfile = new CodeUserProfile();
            codeUserProfile.code = code;
            codeUserProfile.expoId = (int) expoId;
            codeUserProfile.json = regiData;
            codeUserProfile.prepare();
            db.replace("CodeUserProfiles", null, ExpositionDao2.userProfileToValues(codeUserProfile));
        }

        return syncState;
    }

    /**
     * Computes a check digit with alternating weights of 3 and 1 counted from the right.
     *
     * @param string the digits for which the check digit is computed
     * @return the computed check digit
     */
    public static int computeLuhnCheckDigit(String string) {
        // The weight is chosen by the position counted from the right: the last digit counts 3, the
        // one before it 1, and so on. For "12": 2*3 + 1 = 7, 10 - 7 = 3. For "123": 3*3 + 2 + 1*3 =
        // 14, 10 - 4 = 6. An empty string gives 0. Character.getNumericValue returns -1 for characters with no numeric value,
        // and 10 and up for letters.
        int sum = 0;
        for (int i = string.length(); i >= 1; i--) {
            sum = sum + (((string.length() - i) % 2 == 0)
                    ? Character.getNumericValue(string.charAt(i - 1)) * 3
                    : Character.getNumericValue(string.charAt(i - 1)));
        }
        int mod = sum % 10;
        // Returns the amount that brings the weighted sum up to the next multiple of 10, or 0 when
        // the sum already is one: a sum of 20 returns 0, and a sum of 23 returns 7.
        return mod != 0 ? 10 - mod : mod;
    }

    /**
     * createBitmap sizes the result to the rotated bounds, so 90 and 270 degrees swap width and
     * height; filtering is on. The input bitmap is not recycled here.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {

        Matrix matrix = new Matrix();

        matrix.postRotate(degree);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Sets up the bottom menu for a navigation view.
     *
     * @param fab                  the floating action button
     * @param exposition           the exposition configuration
     * @param actionBarProvider    the action bar provider
     * @param bottomNavigationView the bottom navigation view
     * @param selectListener       the navigation selection listener
     * @param reselectListener     the navigation reselection listener
     * @param selectedMenuType     the selected menu type
     */
    public static void setupBottomMenu(GradientImageButton fab, EventConfig exposition,
                                       ActionBarProvider actionBarProvider,
                                       BottomNavigationView bottomNavigationView,
                                       NavigationBarView.OnItemSelectedListener selectListener,
                                       NavigationBarView.OnItemReselectedListener reselectListener, MenuItem3 selectedMenuType) {

        // Titles use the settings language when its upper-cased name is a Language key, and
        // Language.RU otherwise.
        String lang = AppSettings2.getInstance(actionBarProvider).getLanguage2();
        Language language = Language.RU;
        if (Language.byName.containsKey(lang.toUpperCase())) {
            language = Language.valueOf(lang.toUpperCase());
        }

        Menu menu = bottomNavigationView.getMenu();
        if (exposition != null) {
            // This loop gives each item an id equal to its position. A first item with an id above
            // 5 is therefore treated as a menu not built here, and it is cleared before
            // rebuilding.
            if (menu.getItem(0).getItemId() > 5) {
                menu.clear();
            }

            // Get the bottom menu configuration for this exposition
            ArrayList menuItems = (ArrayList) exposition.getMenuConfig(actionBarProvider).bottomItems;
            int selectedItemId = 0;
            int menuItemId = 0;
            // Each configured entry updates the item at its position when one exists and appends
            // one otherwise, so a rebuild keeps items in place instead of recreating them.
            for (Object entry : menuItems) {
                MenuItem2 menuItem = (MenuItem2) entry;
                LocalizedTitles titles = menuItem.title;
                MenuItem3 exportType = menuItem.type;
                HashMap titleMap = titles.titles;
                String title;
                // A non-empty title stored under the chosen language wins; otherwise
                // titles.getTitle supplies one for that language.
                if (titleMap.containsKey(language) && !TextUtils.isEmpty((CharSequence) titleMap.get(language))) {
                    title = (String) titleMap.get(language);
                } else {
                    title = titles.getTitle(language, actionBarProvider);
                }
                // The scan entry is served by the centre button and has no title
                if (exportType.equals(MenuItem3.SCAN)) {
                    fab.setDisabled(false);
                    title = null;
                }
                if (menu.size() > menuItemId) {
                    if (menu.getItem(menuItemId) != null) {
                        menu.getItem(menuItemId)
                                .setTitle(title)
                                .setIcon(menuItem
                                        .getIcon(actionBarProvider));
                    }
                } else {
                    menu.add(Menu.NONE, menuItemId, Menu.NONE, title).setIcon(menuItem
                            .getIcon(actionBarProvider));
                }
                // Check if this is the selected menu item
                if (exportType.equals(selectedMenuType)) {
                    // If no entry's type matches selectedMenuType, selectedItemId stays 0 and the
                    // first item is selected below.
                    menu.getItem(menuItemId).setChecked(true);
                    selectedItemId = menuItemId;
                }
                menuItemId++;
            }

            // While the scan button is enabled, the third item is disabled and left untitled so it
            // sits under the button. menu.getItem(2) needs at least three items.
            if (!fab.isDisabled) {
                // Disable the center menu item
                menu.getItem(2).setEnabled(false);
                menu.getItem(2).setTitle(null);
            }
            try {
                // Remove items left over from a longer configuration
                if (menu.size() > menuItems.size()) {
                    // Removal is by item id, which here equals position, from the end down to the
                    // configured count. A 5-item menu rebuilt from 4 entries drops item 4 only.
                    for (int i = menu.size() - 1; i >= menuItems.size(); i--) {
                        menu.removeItem(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set up navigation listeners
            bottomNavigationView.setOnItemSelectedListener(selectListener);
            bottomNavigationView.setOnItemReselectedListener(reselectListener);
            // Set the selected item
            if (bottomNavigationView.getSelectedItemId() != selectedItemId) {
                // The listeners are attached first so this selection goes through them. The call
                // is skipped when the item is already selected, because selecting the current item
                // would fire the reselect listener, which in this activity repeats the whole
                // selection.
                bottomNavigationView.setSelectedItemId(selectedItemId);
            }
            // The scan button is hidden with INVISIBLE rather than GONE, so its space in the
            // layout is kept.
            try {
                // Update FAB visibility based on enabled state
                fab.setVisibility(fab.isDisabled ? View.INVISIBLE : View.VISIBLE);

                bottomNavigationView.setItemTextAppearanceActive(R.style.TextAppearanceBottomNavigationViewActive);
                bottomNavigationView.setItemTextAppearanceInactive(R.style.TextAppearanceBottomNavigationViewInactive);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the instruction dialog in ad mode when any MobAppImages row with trash 0 and type_id 5
     * exists, in any exposition, and sets mainMeetList as its listener. Errors are printed and no
     * dialog appears.
     */
    public static void showAdDialogIfNeeded(Context context, DatabaseHelper dbHelper,
                                            FragmentManager fragmentManager, MainActivity mainMeetList) {
        try {
            boolean hasAdvertisement = false;
            Cursor cursor;
            SQLiteDatabase db = dbHelper.database;
            AppSettings2.getInstance(context).getLanguage2();

            cursor = db.rawQuery("select count(*) from MobAppImages as cnt where trash =? AND type_id =? ",
                    new String[]{String.valueOf(0),
                            String.valueOf(5L)});

            if (cursor.moveToFirst()) {
                hasAdvertisement = cursor.getInt(0) > 0;
            }
            cursor.close();

            if (hasAdvertisement) {
                Bundle args = new Bundle();
                args.putBoolean("IS_AD", true);
                InstructionFragment instructionFragment = new InstructionFragment();
                instructionFragment.setArguments(args);
                instructionFragment.listener = mainMeetList;
                instructionFragment.show(fragmentManager, "adDialogFragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void openVisitor(long visitorId) {
        // Clearing syncOnResume makes the next onResume send SYNC_DATA instead of
        // SYNC_DATA_NO_TIMEOUT. Every other method here that clears it has the same effect.
        syncOnResume = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FrameLayout container = fragmentContainer;
        Bundle bundle = BundleUtils.withLong(visitorId, "visitorId");
        Fragment fragment = new VisitorDetailsFragment();
        fragment.setArguments(bundle);

        MeetExtActivity.showFragment(fragmentManager, container, fragment, false, true);
        BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
    }

    /**
     * Guests get the restriction notice instead. Otherwise the list opens for the signed-in user,
     * used as both staffId and visitorId, in my-list mode; a null staffName is passed as an empty
     * string.
     */
    public final void openStaffMeets(String staffName, boolean salesRepsMode) {
        if (appSettings.isDemoMode()) {
            showGuestRestriction();
            return;
        }
        syncOnResume = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FrameLayout container = fragmentContainer;
        long expoId = expositionId;
        long userId = getCurrentUser();
        Bundle bundle = BundleUtils.withLong(expoId, "expositionId");
        bundle.putLong("staffId", userId);
        if (staffName != null) {
            bundle.putString("staffName", staffName);
        } else {
            bundle.putString("staffName", "");
        }
        bundle.putLong("visitorId", userId);
        bundle.putBoolean("myList", true);
        bundle.putBoolean("salesRepsMode", salesRepsMode);
        Fragment fragment = new MatchmakingFragment();
        fragment.setArguments(bundle);

        MeetExtActivity.showFragment(fragmentManager, container, fragment, false, true);
        BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
    }

    /**
     * With no settings loaded, the activity finishes and "" is returned. getDatabaseName and
     * getCurrentUser follow the same pattern, returning "" and -1.
     */
    @Override
    public final String getUserFullName() {
        AppSettings settings = appSettings;
        if (settings == null) {
            finish();
            return "";
        }
        return settings.getFullName();
    }

    /**
     * Opens NewsActivity with the loaded exposition's id, so expo must not be null.
     */
    public final void openNews() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, NewsActivity.class);
        bundle.putLong("expoId", expo.expoId);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * Guests get the notice. Otherwise the profile editor opens with is_manager true when the
     * exposition has exhibitors, and syncOnResume is cleared.
     */
    public final void openUserProfile() {
        if (appSettings.isDemoMode()) {
            showGuestRestriction();
        } else {
            syncOnResume = false;
            Intent intent = new Intent(this, UserProfileEditorActivity.class);
            intent.putExtra("is_manager", expo.hasExhibitors());
            intent.putExtra("expo_id", expo.expoId);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public final boolean isGuest() {
        return appSettings.isDemoMode();
    }

    /**
     * Guests get the notice. Otherwise the scanner starts through readQrLauncher with the
     * exposition id and its title in the current settings, and the result goes to the handler
     * registered in the constructor.
     */
    public final void openQrScanner() {
        if (appSettings.isDemoMode()) {
            showGuestRestriction();

        } else {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, ReadQRActivitySg.class);
            bundle.putLong("expoId", expo.expoId);
            bundle.putString("title", expo.getTitle(settings));
            intent.putExtras(bundle);

            readQrLauncher.launch(intent);
        }
    }

    /**
     * The visitor row is looked up by the current user id, taking the lowest id. The 518 branch is
     * tested before the guest check, so for such visitors the guest check happens inside
     * openStaffMeets; everyone else sees the FooterFragment for this exposition unless they are a
     * guest.
     */
    public final void openVisitorProfile() {
        SQLiteDatabase db = dbHelper.database;
        AppSettings2.getInstance(this).getLanguage2();

        // Get the current visitor's profile based on the user ID
        VisitorBadge visitor = null;
        Cursor cursor = db.query("Visitors", null, "user_id = ?",
                new String[]{String.valueOf(getCurrentUser())}, null, null, "id ASC");

        if (cursor.moveToFirst()) {
            visitor = ExpoDatabase.readVisitor(cursor);
        }
        cursor.close();

        // Visitors marked with 518 open their own staff meets list
        if (visitor != null && visitor.printCount == 518) {
            openStaffMeets(visitor.country, true);

        } else if (appSettings.isDemoMode()) {
            showGuestRestriction();
        } else {
            syncOnResume = false;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FrameLayout container = fragmentContainer;
            Bundle bundle = BundleUtils.withLong(expositionId, "expositionId");
            Fragment fragment = new FooterFragment();
            fragment.setArguments(bundle);

            MeetExtActivity.showFragment(fragmentManager, container, fragment, false, true);
            BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
        }
    }

    @Override
    public final EventConfig getExposition() {
        return expo;
    }

    /**
     * Shows ProgramsScreen for one speaker; its arguments carry only speakerId.
     */
    public final void openSpeaker(long id) {
        syncOnResume = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FrameLayout container = fragmentContainer;
        Bundle bundle = BundleUtils.withLong(id, "speakerId");
        Fragment fragment = new ProgramsScreen();
        fragment.setArguments(bundle);

        MeetExtActivity.showFragment(fragmentManager, container, fragment, false, true);
        BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
    }

    /**
     * The menu configuration is handed to SpeakersFragment as a field, not through its arguments,
     * so only this instance carries it. The list starts at visitorPosition.
     */
    public final void openVisitorList(long visitorPosition) {
        syncOnResume = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FrameLayout container = fragmentContainer;
        long expoId = expositionId;
        EventSettings filter = expo.getMenuConfig(this);
        Bundle bundle = BundleUtils.withLong(expoId, "expositionId");
        bundle.putLong("start_visitor_id_position", visitorPosition);
        SpeakersFragment fragment = new SpeakersFragment();
        fragment.setArguments(bundle);
        fragment.filter = filter;

        MeetExtActivity.showFragment(fragmentManager, container, fragment, false, true);
        BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
    }

    /**
     * Starts StreamingActivity for the broadcast id with a cross-fade and clears syncOnResume.
     */
    public final void openStreaming(long id) {
        syncOnResume = false;

        Intent intent = new Intent(this, StreamingActivity.class);
        intent.putExtra("broadcastId", id);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Opens a programme item's document (its link) in the app that shows it. */
    public final void openDocument(String link) {
        // If no app handles ACTION_VIEW for the link, startActivity throws
        // ActivityNotFoundException; nothing here catches it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * When chat is enabled for the exposition, ChatActivity opens; otherwise SupportActivity opens
     * and also receives the id as expositionId. Both get the same fixed user_id value.
     */
    public final void openChatOrSupport() {
        syncOnResume = false;
        if (expo.isChatEnabled(this)) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("expo_id", expo.expoId);
            intent.putExtra("user_id", -100L);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SupportActivity.class);
            intent.putExtra("expo_id", expo.expoId);
            intent.putExtra("user_id", -100L);
            intent.putExtra("expositionId", expo.expoId);
            startActivity(intent);
        }
    }

    /**
     * The survey dialog receives this activity's launch extras as its arguments, which may be
     * null. Its meetId field is set to the exposition id when one is known.
     */
    public final void openSurveys() {
        syncOnResume = false;
        Bundle bundle = getIntent().getExtras();
        Long expoId = expositionId;

        SurveysListFragment surveysListDialogFragment = new SurveysListFragment();
        surveysListDialogFragment.setArguments(bundle);
        if (expoId != null) {
            surveysListDialogFragment.meetId = expoId;
        }
        surveysListDialogFragment.show(getSupportFragmentManager(), "surveyListDialogFragment");
    }

    /**
     * openTicket and openVcardTicket both use request code 901, which onActivityResult handles in
     * its shared block. For guests, both show the notice and fade the container back in, since
     * openMenuItem had made it transparent.
     */
    public final void openTicket() {
        if (appSettings.isDemoMode()) {
            showGuestRestriction();
            BundleUtils.fadeIn(fragmentContainer, 1F, 150L);
        } else {
            Intent intent = new Intent(this, TicketActivity.class);
            intent.putExtra("expoId", expo.expoId);
            intent.putExtra("openPdf", false);
            startActivityForResult(intent, 901);
        }
    }

    /**
     * Returns false for guests, so the navigation bar leaves its selection unchanged, and true
     * once the ticket activity has started with vcardPdf set.
     */
    public final boolean openVcardTicket() {
        if (appSettings.isDemoMode()) {
            showGuestRestriction();
            BundleUtils.fadeIn(fragmentContainer, 1F, 150L);
            return false;
        }
        Intent intent = new Intent(this, TicketActivity.class);
        intent.putExtra("expoId", expo.expoId);
        intent.putExtra("vcardPdf", true);
        startActivityForResult(intent, 901);
        return true;

    }

    /**
     * The editor receives the meet's local id, load_cart true, skip_show_cart from skipForm, and
     * visitor mode when the exposition's managerCompanyId is 0. Its result returns with request
     * code 4113.
     */
    public final void openMeetEditor(SyncState syncState, boolean skipForm) {
        Bundle meetBundle;

        meetBundle = new Bundle();
        meetBundle.putLong("INTERNAL_MEET_ID", syncState.localId);
        meetBundle.putBoolean("load_cart", true);
        meetBundle.putBoolean("skip_show_cart", skipForm);
        meetBundle.putBoolean("visitor_mode", expo.managerCompanyId == 0);
        Intent intent = new Intent(this, MeetExtActivity.class);
        intent.putExtras(meetBundle);
        startActivityForResult(intent, 4113);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Counts unread chat messages (read not 1) for this exposition and shows the count as a badge
     * on the MENU tab, or removes the badge when there are none. Badges are addressed by item id,
     * which equals the tab's position from setupBottomMenu; without a MENU tab nothing changes.
     */
    public final void updateChatBadge() {

        int totalUnreadMessages = 0;
        Cursor cursor;
        SQLiteDatabase db = dbHelper.database;
        AppSettings2.getInstance(this).getLanguage2();

        // expositionId is a Long, so it is concatenated into the SQL as a plain number.
        cursor = db.rawQuery("select count(*) from ChatMsg as cnt where expoId = " + expositionId + " AND read != 1", null);
        if (cursor.moveToFirst()) {
            totalUnreadMessages = cursor.getInt(0);
        }
        cursor.close();

        // Show the unread count on the main menu's navigation item, whose menu holds the chat
        Integer menuIndex = expo.getMenuConfig(this).getMenuIndex(MenuItem3.MENU);
        if (menuIndex != null && totalUnreadMessages > 0) {
            bottomNav.getOrCreateBadge(menuIndex).setNumber(totalUnreadMessages);
        } else if (menuIndex != null) {
            // Clear the badge
            bottomNav.removeBadge(menuIndex);
        }
        try {
            menuFragment.getClass();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getDatabaseName() {
        AppSettings settings = appSettings;
        if (settings == null) {
            finish();
            return "";
        }
        return settings.getDatabaseName();
    }

    /**
     * Acts on a menu image's action name. An empty action, or one not listed below, does nothing.
     * expo must be loaded, because the menu configuration is read first.
     */
    @Override
    public final void onMenuEvent(ExpoImage expoImage) {
        String text = expoImage.action;
        final EventSettings config = expo.getMenuConfig(this);

        if (!TextUtils.isEmpty(text)) {
            switch (text) {
                case "OPEN_EXHIBITORS": {
                    // With a positive gotoId, the exhibitor is looked up among this exposition's
                    // Exhibitors by company id. A match opens the company details dialog; no match
                    // falls back to the exhibitors screen. The company record is loaded before
                    // that check and handed to the dialog's holder.
                    int exhibitorId = expoImage.gotoId;
                    if (exhibitorId > 0) {
                        SQLiteDatabase db = dbHelper.database;
                        AppSettings2.getInstance(this).getLanguage2();

                        long companyId = exhibitorId;
                        Cursor exhibitorsCursor = db.query("Exhibitors", null, "exposition_id = ? AND company_id = ?",
                                new String[]{String.valueOf((long) expositionId), String.valueOf(companyId)}, null, null, "_id");
                        PageSchemeInfo exhibitor = null;
                        if (exhibitorsCursor.moveToFirst()) {
                            exhibitor = ExpositionDao.exhibitorFromCursor(exhibitorsCursor, "");
                        }
                        exhibitorsCursor.close();

                        Company company = new ExpoDatabase(dbHelper.database, AppSettings2.getInstance(this).getLanguage2()).loadCompany(companyId);
                        if (exhibitor != null) {
                            CompanyDetailsFragment.newInstance(exhibitor.companyId, exhibitor.name, 0, expo.expoId, -1L,
                                            new TaggedHolder(this, company, 18, false))
                                    .show(getSupportFragmentManager(), "companyInfoDialogFragment");
                            return;
                        }
                        openHome();
                        return;
                    }
                    // Without a target id, the exhibitors tab is selected when the configuration
                    // has one, and the exhibitors screen is shown either way.
                    Integer openExhibitorsIndex = config.getMenuIndex(MenuItem3.EXHIBITORS);
                    if (openExhibitorsIndex != null) {
                        bottomNav.setSelectedItemId(openExhibitorsIndex);
                    }
                    openHome();
                    break;
                }
                case "OPEN_EXPO_PROGRAM": {
                    // A positive gotoProgramId opens that programme item's details; otherwise the
                    // programmes tab or screen opens.
                    int id = expoImage.gotoProgramId;
                    if (id > 0) {
                        openExpoProgram(id);
                        return;
                    }
                    Integer openProgramsIndex = config.getMenuIndex(MenuItem3.PROGRAMS);
                    if (openProgramsIndex != null) {
                        bottomNav.setSelectedItemId(openProgramsIndex);
                    }
                    openPrograms();
                    return;
                }
                case "OPEN_NEWS": {
                    Integer openNewsIndex = config.getMenuIndex(MenuItem3.NEWS);
                    if (openNewsIndex != null) {
                        bottomNav.setSelectedItemId(openNewsIndex);
                    }
                    openNews();
                    return;
                }
                case "OPEN_LAYOUT":
                case "OPEN_DRIVING_DIRECTIONS": {
                    // Both actions open the map, and only OPEN_LAYOUT shows the layout first. A
                    // gotoId of 0 becomes -1, meaning no exhibitor. The image id comes from the
                    // mobAppImageId field, which is -1 unless a launch intent set it and
                    // initExpoContent has not yet used it.
                    boolean showLayoutFirst = text.equalsIgnoreCase("OPEN_LAYOUT");
                    int id = expoImage.gotoId;
                    openMap(showLayoutFirst, id == 0 ? -1 : id, mobAppImageId);
                    return;
                }
                case "OPEN_URL": {
                    // An empty gotoLink drops out of the switch and does nothing.
                    String url = expoImage.gotoLink;
                    if (!TextUtils.isEmpty(url)) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return;
                    }
                    break;
                }
                case "OPEN_SURVEYS":
                    openSurveys();
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * When the exposition's isNext equals 1, the scanner opens only if the camera permission is
     * already held; otherwise the request made by checkCameraPermission is all that happens. For
     * any other value, a promo-code dialog is built and kept in alertDialog so onPause can dismiss
     * it.
     */
    public final void setupFabAndNavigation() {
        if (expo.isNext == 1L) {

            if (checkCameraPermission(this)) {
                openQrScanner();
            }

        } else {
            alertDialog = PromoCodeDialogFragment.createPromoCodeDialog(this, new TaskRunnable(1),
                    new MainActivityCallback(this, 2),
                    new TaskRunnable(1));
        }
    }

    @Override
    public final EventSettings getMenuConfig() {
        return expo.getMenuConfig(this);
    }

    /**
     * Compares the installed versionCode with the build number in the configuration's VERSION
     * object. When the installed one is lower, it posts a task carrying the update link to the
     * main looper. For example, installed 41 against "42" posts, while "41" or "40" does not. A
     * missing key, a non-numeric value or any other error is printed and ignored.
     */
    public final void checkAppVersion() {
        if (!versionChecked) {
            try {
                ExpositionDao2 expositionDao = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(this).getLanguage2(), 5);
                EventConfig expo = expositionDao.getExposition(expositionId);
                EventSettings config = expo.getMenuConfig(this);

                JSONObject json = (JSONObject) config.json;
                MenuItem3 exportType = MenuItem3.VCARDEXT;
                if (json.has("VERSION")) {
                    JSONObject versionInfo = json.getJSONObject("VERSION");

                    String buildKey;
                    String linkKey;

                    try {
                        // The build and link keys come from a separate pair of entries when the
                        // manufacturer or brand contains the name tested here, and are
                        // ANDROID_BUILD and ANDROID_LINK otherwise.
                        String manufacturer = Build.MANUFACTURER;
                        String brand = Build.BRAND;

                        if (manufacturer.toLowerCase().contains("huawei") || brand.toLowerCase().contains("huawei")) {
                            buildKey = "HUAWEI_BUILD";
                            linkKey = "HUAWEI_LINK";
                        } else {
                            buildKey = "ANDROID_BUILD";
                            linkKey = "ANDROID_LINK";
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        buildKey = "ANDROID_BUILD";
                        linkKey = "ANDROID_LINK";
                    }


                    String availableBuild = versionInfo.getString(buildKey);
                    String updateLink = versionInfo.getString(linkKey);


                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String installedBuild = String.valueOf(pInfo.versionCode);

                    if (Integer.valueOf(installedBuild) < Integer.valueOf(availableBuild)) {

                        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, 14, updateLink));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the settings object that the guest, user and database-name checks in this class
     * read.
     */
    public final AppSettings getSettings() {
        return appSettings;
    }

    @Override
    public final long getCurrentUser() {
        AppSettings settings = appSettings;
        if (settings == null) {
            finish();
            return -1L;
        }
        return settings.userId;
    }

    /**
     * Disables syncing data when the activity resumes
     */
    @Override
    public final void disableSyncOnResume() {
        syncOnResume = false;
    }

    /**
     * Each of the three objects fills one pair of extras: a SchemeObject supplies its id, anything
     * else its companyId, and a null object leaves -1 in both. The first pair is the target, the
     * second is sent as the from side and the third as the to side.
     */
    @Override
    public final void openMapForObjects(boolean showLayoutFirst, PageSchemeInfo info1, PageSchemeInfo info2, PageSchemeInfo info3) {
        syncOnResume = false;
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("expoId", expositionId);
        intent.putExtra("showLayoutFirst", showLayoutFirst);

        long exhibitorId1 = -1L;
        long schemeObjectId1 = -1L;
        long exhibitorId2 = -1L;
        long schemeObjectId2 = -1L;
        long exhibitorId3 = -1L;
        long schemeObjectId3 = -1L;

        if (info1 != null) {
            if (info1 instanceof SchemeObject) {
                schemeObjectId1 = info1.id;
            } else {
                exhibitorId1 = info1.companyId;
            }
        }

        if (info2 != null) {
            if (info2 instanceof SchemeObject) {
                schemeObjectId2 = info2.id;
            } else {
                exhibitorId2 = info2.companyId;
            }
        }

        if (info3 != null) {
            if (info3 instanceof SchemeObject) {
                schemeObjectId3 = info3.id;
            } else {
                exhibitorId3 = info3.companyId;
            }
        }
        intent.putExtra("exhibitorId", exhibitorId1);
        intent.putExtra("schemeObjectId", schemeObjectId1);
        intent.putExtra("mobAppImageId", -1);
        intent.putExtra("companyFrom", exhibitorId2);
        intent.putExtra("companyTo", exhibitorId3);
        intent.putExtra("schemeObjectFrom", schemeObjectId2);
        intent.putExtra("schemeObjectTo", schemeObjectId3);
        // The map's result comes back with request code 901, like the ticket screens.
        startActivityForResult(intent, 901);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Shows the registration form for this exposition with an optional external code;
     * onRegistrationFinished reopens it with no code.
     */
    @Override
    public final void openRegistration(String externalCode) {
        getIntent();
        RegistrationFragment fragment = RegistrationFragment.newInstance(expositionId, externalCode, null, null, null);
        MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, fragment, false, true);
    }

    @Override
    public final void onRegistrationFinished() {
        openRegistration(null);
    }

    /**
     * Runs from onCreate and again from onNewIntent with null state. It opens the database, loads
     * the exposition, creates each main fragment once and refreshes those already visible,
     * rebuilds the bottom menu, and then either restores the saved tab or acts on pending launch
     * extras. The views must already be bound, because fabButton, bottomNav and fragmentContainer
     * are used.
     */
    public final void initExpoContent(Bundle savedInstanceState) {
        Long reset = -1L;

        dbHelper = DatabaseHelper.open(this, appSettings.getDatabaseName());
        SQLiteDatabase database = dbHelper.database;
        PrinterManager.getInstance(this, dbHelper, new ExpoDatabase(database), new ExpositionDao2(database, 7));

        // The instruction dialog appears whenever first_run is true or absent; this method does
        // not change that preference.
        if (AppSettings2.getInstance(this).prefs.getBoolean("first_run", true)) {
            showInstructionDialog();
        }

        ExpositionDao2 expositionDao = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(this).getLanguage2(), 5);
        expo = expositionDao.getExposition(expositionId);
        // Without an exposition row the activity finishes, and none of the fragments or menus
        // below are set up.
        if (expo == null) {
            finish();
            return;
        }

        // The meet-card list is built only once. On later runs, including after onFragmentAttached
        // supplied a restored instance, it is reloaded only when visible and added.
        if (retainedFragment == null) {
            long expoId = expo.expoId;
            MeetCardsListFragment fragment = new MeetCardsListFragment();

            // Retain the instance across configuration changes
            fragment.setRetainInstance(true);
            Bundle bundle = new Bundle();
            bundle.putLong("exposition_id", expoId);
            bundle.putInt("ARCHIVED", 0);
            bundle.putBoolean("SEARCHABLE", false);
            fragment.setArguments(bundle);

            retainedFragment = fragment;
        } else {
            if (retainedFragment.isVisible() && retainedFragment.isAdded()) {
                retainedFragment.loadMeetCards();
            }
        }

        // The other tab fragments follow the same pattern: built on first use with the exposition
        // id in their arguments, and refreshed on later runs only when visible.
        if (menuFragment == null) {
            this.menuFragment = MainMenuFragment.newInstance(expo.expoId, MenuItem3.MENU);
        } else {
            if (menuFragment.isVisible()) {
                menuFragment.loadExposition();
            }
        }

        if (homeFragment == null) {
            Bundle bundle = BundleUtils.withLong(expo.expoId, "expositionId");
            ExhibitorsFragment fragment = new ExhibitorsFragment();
            fragment.setArguments(bundle);
            homeFragment = fragment;
        } else {
            if (homeFragment.isVisible()) {
                homeFragment.populateLists();
            }
        }
        if (expoFragment == null) {
            Bundle bundle = BundleUtils.withLong(expo.expoId, "expoId");
            ItemListScreen fragment = new ItemListScreen();
            fragment.setArguments(bundle);
            expoFragment = fragment;
        } else {
            if (expoFragment.isVisible()) {
                expoFragment.loadExpo();
            }
        }

        if (galleryFragment == null) {
            Bundle bundle = BundleUtils.withLong(expo.expoId, "expositionId");
            FavoritesFragment fragment = new FavoritesFragment();
            fragment.setArguments(bundle);
            galleryFragment = fragment;
        } else {
            if (galleryFragment.isVisible()) {
                galleryFragment.initAdapters();
                // Errors while refreshing the favourites adapter are printed and ignored.
                try {
                    galleryFragment.recyclerView.getAdapter().notifyDataSetChanged();
                    galleryFragment.updateEmptyState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Must run before setupBottomMenu, which reads fab.isDisabled and may override it when a SCAN
        // entry is configured.
        fabButton.setDisabled(expo);
        setupBottomMenu(fabButton, expo, this,
                bottomNav, this, this, MenuItem3.MENU);

        fabButton.setOnClickListener(new MainClickListener(this, 0));

        // Tab handling is skipped entirely when an activity result already chose a bottom item.
        // Saved state restores the tab, search text and syncOnResume; a fresh start shows the main
        // menu and acts on launch extras.
        if (!bottomItemFromIntent) {
            if (savedInstanceState != null) {
                bottomNav.setSelectedItemId(savedInstanceState.getInt("bottom_item_id", 0));
                searchText = savedInstanceState.getString("search_text", null);
                syncOnResume = savedInstanceState.getBoolean("sync_on_resume", true);
            } else {
                showFragment(false, MenuItem3.MENU);
                // Without a MENU tab, position 4 is used, and the exhibitors position falls back
                // to the menu position.
                Integer openMenuIndex = expo.getMenuConfig(this).getMenuIndex(MenuItem3.MENU);
                if (openMenuIndex == null) {
                    openMenuIndex = 4;
                }

                Integer openExhibitorsIndex = expo.getMenuConfig(this).getMenuIndex(MenuItem3.EXHIBITORS);
                if (openExhibitorsIndex == null) {
                    openExhibitorsIndex = openMenuIndex;
                }

                // Launch extras are handled in a fixed priority, one per start: programme, news,
                // map, appointment, exhibitors, support, chat, surveys, quest status. Each branch
                // clears the id or action it used, so fields that are read later, such as
                // mobAppImageId in onMenuEvent, hold -1 again.
                if (expoProgramId >= 0
                        || clickAction != null && clickAction.equalsIgnoreCase("OPEN_EXPO_PROGRAM")) {

                    bottomNav.setSelectedItemId(openMenuIndex);
                    clickAction = null;
                    openPrograms();

                    // openPrograms runs before the detail screen. openExpoProgram does nothing
                    // when no item has the id, as with -1 when only the action was given.
                    openExpoProgram(expoProgramId);
                    expoProgramId = reset;

                } else if (newsId >= 0 || clickAction != null && clickAction.equalsIgnoreCase("OPEN_NEWS")) {

                    bottomNav.setSelectedItemId(openMenuIndex);
                    newsId = reset;
                    clickAction = null;
                    openNews();
                } else if (mobAppImageId >= 0 || clickAction != null && (clickAction.equalsIgnoreCase("OPEN_DRIVING_DIRECTIONS") || clickAction.equalsIgnoreCase("OPEN_LAYOUT"))) {
                    // The map opens with the layout first only for OPEN_LAYOUT, with no exhibitor
                    // target and with the intent's image id.
                    boolean showLayoutFirst = clickAction != null && clickAction.equalsIgnoreCase("OPEN_LAYOUT");
                    openMap(showLayoutFirst, -1L, mobAppImageId);
                    mobAppImageId = reset;
                    clickAction = null;

                } else if (appointmentId >= 0 || clickAction != null && clickAction.equalsIgnoreCase("OPEN_MATCHMAKING")) {
                    // onRegistrationSaved receives the intent's appointment id, which is -1 when
                    // only the OPEN_MATCHMAKING action was given.
                    onRegistrationSaved(appointmentId);
                    appointmentId = reset;
                    clickAction = null;
                } else if (clickAction != null && clickAction.equalsIgnoreCase("OPEN_EXHIBITORS")) {

                    bottomNav.setSelectedItemId(openExhibitorsIndex);
                    openHome();
                    clickAction = null;
                } else if (clickAction != null && clickAction.equalsIgnoreCase("OPEN_SUPPORT")) {
                    openChatOrSupport();
                    clickAction = null;
                } else if (chatMsgId >= 0) {
                    // A chat-message id opens the chat message list as a dialog over the main menu
                    // tab; the id itself is not passed on.
                    chatMsgId = reset;
                    bottomNav.setSelectedItemId(openMenuIndex);

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putLong("EXPO_ID", expo.expoId);
                        ChatMessagesFragment fragment = new ChatMessagesFragment();
                        fragment.setArguments(bundle);
                        fragment.show(getSupportFragmentManager(), "chatMsgListDialogFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (clickAction != null && clickAction.equalsIgnoreCase("OPEN_SURVEYS")) {
                    clickAction = null;
                    openSurveys();
                } else if (clickAction != null && clickAction.equalsIgnoreCase("OPEN_QUEST_STATUS")) {
                    clickAction = null;
                    syncOnResume = false;

                    // Quest status opens ScoreFragment for this exposition with the fixed
                    // arguments shown and clears syncOnResume.
                    MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer,
                            ScoreFragment.newInstance(expositionId, 6, true), false, true);
                    BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
                } else {
                    // With no pending extras, the main menu tab is selected.
                    bottomNav.setSelectedItemId(openMenuIndex);
                }
            }
        }
        setTitle(null);
    }

    /**
     * Reads the chat API host and websocket address from the configuration's SUPPORT object,
     * stores both in preferences, keeps the host on settings, and connects a chat client only when
     * both are non-empty. putString with null removes that preference. Nothing changes when chat
     * is disabled or no exposition is loaded.
     */
    public final void saveChatSettings() {
        try {
            if (expo != null && expo.isChatEnabled(this)) {

                String chatApiHost = null;
                EventSettings filter = expo.getMenuConfig(this);
                if (filter != null) {

                    JSONObject jsonObject = (JSONObject) filter.json;

                    try {
                        if (jsonObject.has("SUPPORT")) {
                            JSONObject support = jsonObject.getJSONObject("SUPPORT");
                            if (support.has("CHAT_API") && !support.isNull("CHAT_API")) {
                                chatApiHost = support.getString("CHAT_API");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure while reading the host leaves it null, so the chat client is
                        // not connected.
                        chatApiHost = null;
                    }

                }

                EventSettings filter2 = expo.getMenuConfig(this);
                String chatWss = null;
                if (filter2 != null) {
                    JSONObject jsonObject = (JSONObject) filter2.json;
                    try {
                        if (jsonObject.has("SUPPORT")) {
                            JSONObject support = jsonObject.getJSONObject("SUPPORT");
                            if (support.has("CHAT_WSS") && !support.isNull("CHAT_WSS")) {
                                chatWss = support.getString("CHAT_WSS");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Save chatApiHost setting
                AppSettings2 settings = this.settings;
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putString("chat_api_host", chatApiHost);
                editor.apply();
                settings.chatApiHost = chatApiHost;

                // Save chatWss setting
                SharedPreferences.Editor wssEditor = settings.prefs.edit();
                wssEditor.putString("chat_wss", chatWss);
                wssEditor.apply();

                if (!TextUtils.isEmpty(chatApiHost) && !TextUtils.isEmpty(chatWss)) {
                    SQLiteDatabase db = dbHelper.database;
                    settings.getLanguage2();
                    ChatClient.create(this, chatWss, new ExpoDatabase(db), appSettings.userId).connect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as openVisitorList but with VisitorsFragment, which receives the menu configuration
     * through its mapLoader field.
     */
    @Override
    public final void openVisitors(long visitorPosition) {
        syncOnResume = false;
        long expoId = expositionId;
        EventSettings filter = expo.getMenuConfig(this);
        Bundle bundle = BundleUtils.withLong(expoId, "expositionId");
        bundle.putLong("start_visitor_id_position", visitorPosition);
        VisitorsFragment fragment = new VisitorsFragment();
        fragment.setArguments(bundle);
        fragment.mapLoader = filter;

        MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, fragment, false, true);
        BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
    }

    /**
     * Loads the programme item for this exposition in the current language and opens its details
     * through openFragment; an unknown id does nothing.
     */
    public final void openExpoProgram(long id) {

        ProgramItem item = new ExpositionDao(dbHelper.database, AppSettings2.getInstance(this).getLanguage2()).getProgramItem(id, expositionId);
        if (item == null) {
            return;
        }
        openFragment(ExpoProgramDetailsFragment.newInstance(new MultiTypeHolder(this, item, 18, false)));
    }

    /**
     * Opens the visitor whose cart_guid equals the record's cardGuid, taking the first row the
     * unordered query returns; no match does nothing.
     */
    @Override
    public final void onItemAction(int requestType, ConfigRecord mapLoader) {

        ExpoDatabase expoDatabase = new ExpoDatabase(dbHelper.database, settings.getLanguage2());

        VisitorBadge visitor = null;
        Cursor cursor = expoDatabase.db.query("Visitors", null, "cart_guid = ? ",
                new String[]{String.valueOf(mapLoader.cardGuid)},
                null, null, null);

        if (cursor.moveToFirst()) {
            visitor = ExpoDatabase.readVisitor(cursor);
        }
        cursor.close();
        if (visitor == null) {
            return;
        }
        openVisitor(visitor.visitorId);
    }

    /**
     * Turns a photo into a placeholder meet. The image is shrunk and rotated in place, and a code
     * of the form deviceKey-yyMMddHHmmss-expoId is generated. A meet, an extension row pointing at
     * the photo, and a visitor profile with in-processing names are written, and then the meet
     * editor opens with its form skipped.
     */
    public final void createMeetFromCode(final String photoPath) {
        final MainActivity context = this;
        ExpositionDao2 expositionDao;

        compressImageFile(photoPath);

        // Generate a unique code value
        String prefix = AppSettings2.getInstance(context).getDeviceKey() + "-";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        String dateTimeSuffix = dateFormat.format(new Date());
        // The timestamp has one-second resolution. Two photos saved in the same second for the
        // same device and exposition get the same code, and findOrCreateMeet then returns the meet
        // already created.
        String fullCode = prefix + dateTimeSuffix + "-" + expo.expoId;

        // Find or create new meet with the generated code
        SyncState syncState = findOrCreateMeet(dbHelper.database, context,
                expo.expoId, expo.managerCompanyId, fullCode, "{\"RECORDITEMS\":{\"lastname\":\""
                        + context.getResources().getString(R.string.in_processing)
                        + "\"},\"FIELDNAMES\":{\"lastname\":\""
                        + context.getResources().getString(R.string.fieldname_lastname) + "\"}}");
        insertMeetExt(dbHelper.database, context, syncState, photoPath, 9);
        expositionDao = new ExpositionDao2(dbHelper.database, 11);
        RecordData visitor = new RecordData();
        visitor.expositionId = Long.valueOf(expo.expoId).intValue();
        visitor.cardKey = fullCode;
        visitor.firstName = "-";
        visitor.lastName = context.getResources().getString(R.string.in_processing);
        // dateCheck is stored as a US-locale yyyy-MM-dd HH:mm:ss string, unlike the epoch
        // milliseconds used for the meet.
        visitor.dateCheck = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).format(new Date());
        visitor.profileType = expo.isVisitor;
        expositionDao.insertVisitorProfile(visitor);

        // Make sure data loads if fragment already hidden
        retainedFragment.loadMeetCards();

        // Open the meet editor for the new or found meet and show form dialog
        openMeetEditor(syncState, true);
    }

    /**
     * The item's id is used as an index into bottomItems, which holds only because setupBottomMenu
     * gives each item its position as id. The return value decides whether the bar shows the item
     * as selected.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        return openMenuItem(((MenuItem2) ((ArrayList) expo.getMenuConfig(this).bottomItems).get(item.getItemId())).type);
    }

    /** Opens the screen of a bottom tab's type; the main menu's tiles come here for the same types. */
    public final boolean openMenuItem(MenuItem3 exportType) {

        // The container is made transparent first and faded back to full opacity after dispatch;
        // cases that return early start their own fade. Because cases are MenuItem3 ordinals,
        // reordering or inserting constants in that enum changes which screen each entry opens.
        // Any exception is printed, and the item still counts as selected.
        try {
            fragmentContainer.setAlpha(0f);

            // Menu entries are dispatched by the position of their type in MenuItem3
            switch (exportType.ordinal()) {
                case 7:
                    fragmentContainer.animate().alpha(1F).setDuration(150L);
                    return openVcardTicket();
                case 9:
                    openVisitors(0L);
                    break;
                case 10:
                    openStaffMeets(null, false);
                    break;
                case 11:
                    openHome();
                    break;
                // Ordinals 12 to 20 open programme tabs 0 to 8, the ordinal minus 12; each call
                // builds a new fragment.
                case 12:
                    openProgramTab(0);
                    break;
                case 13:
                    openProgramTab(1);
                    break;
                case 14:
                    openProgramTab(2);
                    break;
                case 15:
                    openProgramTab(3);
                    break;
                case 16:
                    openProgramTab(4);
                    break;
                case 17:
                    openProgramTab(5);
                    break;
                case 18:
                    openProgramTab(6);
                    break;
                case 19:
                    openProgramTab(7);
                    break;
                case 20:
                    openProgramTab(8);
                    break;
                case 21:
                    openTicket();
                    break;
                case 26: {
                    Bundle bundle = new Bundle();
                    bundle.putLong("EXPO_ID", expo.expoId);
                    Fragment chatMsgListFragment = new ChatMessagesFragment();
                    chatMsgListFragment.setArguments(bundle);
                    MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, chatMsgListFragment, false, true);
                    break;
                }
                case 28:
                    fragmentContainer.animate().alpha(1F).setDuration(300L);

                    // Guests get the notice and false, so the tab is not selected; others see the
                    // favourites fragment.
                    if (appSettings.isDemoMode()) {
                        showGuestRestriction();
                        fragmentContainer.animate().alpha(1F).setDuration(150L);
                        return false;
                    }
                    MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, galleryFragment, false, true);
                    return true;
                case 29:
                    openExpositionList();
                    break;
                case 30:
                    openMapForObjects(true, null, null, null);
                    break;
                case 31:
                    openMapForObjects(false, null, null, null);
                    break;
                case 34:
                    confirmExit();
                    break;
                case 47:
                    // Shows the retained meet-card list built in initExpoContent.
                    MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, retainedFragment, false, true);
                    break;
                case 51:
                    openUserProfile();
                    break;
                // Both types open a MainMenuFragment of that type through showFragment.
                case 59:
                case 63:
                    showFragment(false, exportType);
                    break;
                case 64:
                    openRegistration(null);
                    break;
                default:
                    break;
            }
            fragmentContainer.animate().alpha(1F).setDuration(150L);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public final AppModule createActivityHandler() {
        return appModule;
    }

    /**
     * Only RELOAD_DATA switches to the loading view, hiding the container, the bar and the scan
     * button. Any other command with show true leaves the screen as it is. show false always
     * restores the normal layout, with the scan button following its disabled state.
     */
    public final void setLoadingState(String commandName, boolean show) {
        if (show) {
            switch (commandName) {
                case "RELOAD_DATA":
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.text_empty_ip_progress);
                    fragmentContainer.setVisibility(View.GONE);
                    bottomNav.setVisibility(View.GONE);
                    fabButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            fabButton.setVisibility(fabButton.isDisabled ? View.INVISIBLE : View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            bottomNav.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Only RESULT_OK results are handled. Codes 900, 901 and 4113 go to the shared block at the
     * bottom, and 2048 turns the pending photo into a meet. Every other code is handled by the
     * middle block and returns there.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode != 900 && requestCode != 901) {
                if (requestCode == 2048) {
                    createMeetFromCode(pendingPhotoPath);
                    pendingPhotoPath = null;
                    return;
                }
                if (requestCode != 4113) {
                    // Only the low 16 bits are compared, so a code with upper bits set and low
                    // bits equal to 900 is handled here. The map check below still runs
                    // afterwards.
                    if ((requestCode & 0xffff) == 900 && data != null) {
                        if (data.hasExtra("create_new_meet")) {
                            setupFabAndNavigation();
                            selectMenuTab(MenuItem3.CONTACTS);
                        } else if (data.hasExtra("bottom_item_id")) {
                            bottomItemFromIntent = true;
                            bottomNav.setSelectedItemId(data.getIntExtra("bottom_item_id", 0));
                        }
                    }
                    try {
                        if (data != null && data.hasExtra("map_exhibitor_id")) {
                            openMap(true, data.getLongExtra("map_exhibitor_id", -1L), -1L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            // create_new_meet comes first: it repeats the scan-button flow and selects the
            // CONTACTS tab. Next, bottom_item_id selects that tab and marks it as chosen by a
            // result, so initExpoContent leaves it alone. Finally, a map exhibitor id opens the
            // map with the layout first.
            if (data != null) {
                if (data.hasExtra("create_new_meet")) {
                    setupFabAndNavigation();
                    selectMenuTab(MenuItem3.CONTACTS);
                    return;
                }
                if (data.hasExtra("bottom_item_id")) {
                    bottomItemFromIntent = true;
                    try {
                        bottomNav.setSelectedItemId(data.getIntExtra("bottom_item_id", 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (data.hasExtra("map_exhibitor_id")) {
                    openMap(true, data.getLongExtra("map_exhibitor_id", -1L), -1L);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With one fragment or none on the back stack, Back selects the main menu's tab
        // instead of leaving the activity, and leaves only when there is no such tab.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else if (!selectMenuTab(MenuItem3.MENU)) {
            super.onBackPressed();
        }
    }

    /**
     * Returns false when the configuration has no tab of that type, so callers such as
     * onBackPressed can fall back.
     */
    private boolean selectMenuTab(MenuItem3 type) {
        Integer index = expo.getMenuConfig(this).getMenuIndex(type);
        if (index == null) {
            return false;
        }
        bottomNav.setSelectedItemId(index);
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent;
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setOnClickListener(new MainClickListener(this, 1));

        intent = getIntent();
        boolean initFromStart = false;

        // A saved exposition id wins over the intent's. init_from_start is read only when the
        // saved state has no exposition id, so the ad check runs only on a fresh launch.
        expositionId = -1L;
        if (savedInstanceState != null && savedInstanceState.containsKey("exposition_id")) {
            expositionId = savedInstanceState.getLong("exposition_id");
        } else {
            if (intent != null) {
                expositionId = intent.getLongExtra("exposition_id", -1L);
                initFromStart = intent.getBooleanExtra("init_from_start", false);
            }
        }

        // Launch extras are read on every creation, but initExpoContent acts on them only when
        // there is no saved state.
        if (intent != null) {
            expoProgramId = intent.getLongExtra("expo_program_id", -1L);
            chatMsgId = intent.getLongExtra("chat_msg_id", -1L);
            newsId = intent.getLongExtra("news_id", -1L);
            mobAppImageId = intent.getLongExtra("mob_app_image", -1L);
            appointmentId = intent.getLongExtra("appointment_id", -1L);
            clickAction = intent.getStringExtra("click_action");
        }

        if (savedInstanceState != null) {
            pendingPhotoPath = savedInstanceState.getString("pending_photo_path");
        }

        // Requests any missing permissions at startup; the boolean result is not needed here.
        checkCameraPermission(this);

        // The views must be bound before initExpoContent, which uses fabButton, bottomNav and
        // fragmentContainer. The receiver is created here but registered only in onResume.
        fragmentContainer = findViewById(R.id.fragmentContainerFrameLayout);
        emptyView = findViewById(R.id.empty);
        emptyText = findViewById(R.id.emptyText);
        progressBar = findViewById(R.id.progressBar);
        fabButton = findViewById(R.id.fabImageButton);
        bottomNav = findViewById(R.id.bottomNavigationView);
        appBarLayout = findViewById(R.id.appBarLayout);
        backBroadcastReceiver = new DispatchingReceiver(6, this);
        initExpoContent(savedInstanceState);

        if (initFromStart) showAdDialogIfNeeded(this, dbHelper, getSupportFragmentManager(), this);

        // The push token arrives asynchronously and is handed to PushTokenListener.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new PushTokenListener(21));

        checkAppVersion();
        saveChatSettings();
        View rootView = findViewById(R.id.container);
        ViewCompat.setOnApplyWindowInsetsListener(rootView,
                new MainActivityListener(this));

    }

    /**
     * Builds the search item from the platform searchable configuration with its visibility taken
     * from searchVisible. A saved query is restored by expanding the view, submitting the text
     * again and dropping focus.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(searchVisible);
        searchView =
                (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(true);
        if (!TextUtils.isEmpty(searchText)) {
            searchView.setIconified(false);
            searchMenuItem.expandActionView();
            searchView.setQuery(searchText, true);
            searchView.clearFocus();
        }
        searchView.setOnQueryTextListener(new ActionDispatcher(4, this));

        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow stops the periodic refresh and any queued background task. The progress
        // dialog is dismissed only while it is attached.
        scheduler.shutdownNow();

        Fragment dialog = progressDialog;
        if (dialog != null && dialog.isAdded()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Overwrites every launch-extra field from the new intent, with absent extras becoming -1 or
     * null, then reruns initExpoContent as a fresh start so they are acted on.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        expoProgramId = intent.getLongExtra("expo_program_id", -1L);
        chatMsgId = intent.getLongExtra("chat_msg_id", -1L);
        clickAction = intent.getStringExtra("click_action");
        newsId = intent.getLongExtra("news_id", -1L);
        mobAppImageId = intent.getLongExtra("mob_app_image", -1L);
        appointmentId = intent.getLongExtra("appointment_id", -1L);

        initExpoContent(null);
    }

    /**
     * The toolbar's home button behaves like Back; other items go to the parent class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Undoes what onResume set up. The refresh is cancelled, an open search is collapsed with its
     * query emptied, any dialog held in alertDialog is dismissed, the receiver is unregistered and
     * bottomItemFromIntent is cleared.
     */
    @Override
    public final void onPause() {
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        try {
            if (searchView != null && searchView.isShown()) {
                searchMenuItem.collapseActionView();
                searchView.setQuery("", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        unregisterReceiver(backBroadcastReceiver);
        bottomItemFromIntent = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Intent intentService;

        if (refreshTask != null) {
            refreshTask.cancel(true);
        }

        // The refresh task runs at once and then 300 seconds after each previous run ends, on the
        // single scheduler thread.
        refreshTask = scheduler.scheduleWithFixedDelay(
                new MainActivityCallback(this, 3), 0L, 300L, TimeUnit.SECONDS);

        if (Build.VERSION.SDK_INT >= 33) {

            // API 33 and up register through AndroidApiCompat.registerMainReceiver, and older
            // versions call registerReceiver directly; both listen for the same action.
            AndroidApiCompat.registerMainReceiver(this, backBroadcastReceiver,
                    new IntentFilter("com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast"));
        } else {
            registerReceiver(backBroadcastReceiver,
                    new IntentFilter("com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast"));
        }

        // The service's in-progress flag and the COMMAND_NAME string in the default preferences
        // decide whether the loading view shows.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean inProgress = pref.getBoolean("ServiceDranomexApi.inProgress", false);

        String commandName = pref.getString("COMMAND_NAME", null);
        setLoadingState(commandName, inProgress);

        // syncOnResume true sends SYNC_DATA_NO_TIMEOUT. False sends SYNC_DATA and sets the flag
        // back, so one cleared flag affects a single resume. Failures to start the service are
        // printed.
        if (syncOnResume) {
            try {

                startService(
                        new Intent(this, ServiceDranomexApi.class)
                                .putExtra("COMMAND_NAME", "SYNC_DATA_NO_TIMEOUT"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                intentService = new Intent(this, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "SYNC_DATA");
                startService(intentService);
            } catch (Exception e) {
                e.printStackTrace();
            }
            syncOnResume = true;
        }
        updateChatBadge();

        // The warning appears once per instance when the active network has neither Wi-Fi nor
        // cellular transport, and it replaces any dialog held in alertDialog. Missing network
        // capabilities mean no warning.
        if (!vpnWarningShown) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (caps != null && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }

                    // Show VPN warning dialog
                    DialogDelegate builder = new DialogDelegate(this);
                    AlertDialog.Builder params = (AlertDialog.Builder) builder.target;
                    params.setTitle(null);
                    builder.setMessage(R.string.vpn_message);
                    builder.setPositiveButton(R.string.agree, null);
                    params.setCancelable(true);
                    alertDialog = builder.show();

                    vpnWarningShown = true;
                }
            }
        }
    }

    /**
     * Saves the keys that onCreate and initExpoContent read back: search text and photo path only
     * when set, plus syncOnResume, the exposition id and the selected bottom item.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (searchText != null) {
            outState.putString("search_text", searchText);
        }
        outState.putBoolean("sync_on_resume", syncOnResume);
        outState.putLong("exposition_id", expositionId);
        if (pendingPhotoPath != null) {
            outState.putString("pending_photo_path", pendingPhotoPath);
        }

        outState.putInt("bottom_item_id", bottomNav.getSelectedItemId());
        super.onSaveInstanceState(outState);
    }

    /**
     * Clears syncOnResume and queues a BackgroundTask for the appointment on the scheduler, behind
     * any refresh run already in progress.
     */
    @Override
    public final void onRegistrationSaved(long appointmentId) {
        syncOnResume = false;
        BackgroundTask task = new BackgroundTask(this, appointmentId);
        scheduler.submit(task);
    }

    @Override
    public final void setSearchVisible(boolean searchVisible) {
        this.searchVisible = searchVisible;
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(searchVisible);
        }
    }

    public final void openPrograms() {
        // The programmes fragment is created once and reused, with loaded reset to false on each
        // call. With a PROGRAMS tab, selecting it lets the navigation listener show the screen;
        // otherwise the fragment is shown directly.
        syncOnResume = false;
        Integer programsMenuIndex = expo.getMenuConfig(this).getMenuIndex(MenuItem3.PROGRAMS);
        if (programsFragment == null) {
            programsFragment = ExpoProgramItemsFragment.newInstance(0, expo.expoId);
        }
        programsFragment.loaded = false;
        if (programsMenuIndex != null) {
            bottomNav.setSelectedItemId(programsMenuIndex);
        } else {
            MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, programsFragment, false, true);
            BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
        }

    }

    /**
     * Selects the tab for item only when the tab exists, its index is within the menu and it is
     * not already selected; errors are printed.
     */
    @Override
    public final void selectBottomItem(MenuItem3 item) {
        try {
            Integer integer = expo.getMenuConfig(this).getMenuIndex(item);
            if (integer != null && integer < bottomNav.getMenu().size()
                    && integer != bottomNav.getSelectedItemId()) {
                bottomNav.setSelectedItemId(integer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openProgramTab(int id) {
        MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, ExpoProgramItemsFragment.newInstance(id, expo.expoId), false, true);
    }

    @Override
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Shows the fragment created in initExpoContent, which must have run first.
     */
    public final void openHome() {
        MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, homeFragment, false, true);
    }

    @Override
    public final ArrayList getFragmentList() {
        return fragmentList;
    }

    /**
     * Starts the expositions list with CLEAR_TOP and NEW_TASK, then finishes this activity.
     */
    public final void openExpositionList() {

        Intent intent = new Intent(this, ExpositionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * MENU reuses menuFragment, while any other type gets a new MainMenuFragment of that type;
     * strict is passed through unchanged.
     */
    @Override
    public final void showFragment(boolean strict, MenuItem3 type) {
        MainMenuFragment.newInstance(expo.expoId, type);
        MainMenuFragment fragment = type == MenuItem3.MENU ? menuFragment : MainMenuFragment.newInstance(expo.expoId, type);
        MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, fragment, strict, true);
        BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
    }

    /**
     * Shows the instruction dialog when this exposition has a MobAppImages row with trash 0 and
     * type_id 2; errors are printed.
     */
    public final void showInstructionDialog() {

        try {
            boolean hasInstructions = false;
            Cursor cursor;
            SQLiteDatabase db = dbHelper.database;
            AppSettings2.getInstance(this).getLanguage2();

            cursor = db.rawQuery("select count(*) from MobAppImages as cnt where trash =? AND exposition_id =? AND type_id =? ",
                    new String[]{String.valueOf(0),
                            String.valueOf((long) expositionId), String.valueOf(2L)});
            if (cursor.moveToFirst()) {
                hasInstructions = cursor.getInt(0) > 0;
            }
            cursor.close();

            if (hasInstructions) {
                Bundle args = new Bundle();
                args.putLong("EXPO_ID", expositionId);
                InstructionFragment instructionFragment = new InstructionFragment();
                instructionFragment.setArguments(args);
                instructionFragment.listener = this;
                instructionFragment.show(getSupportFragmentManager(), "instructionDialogFragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the current tab again repeats its selection and reopens its screen; errors are
     * printed.
     */
    @Override
    public final void onNavigationItemReselected(MenuItem item) {
        try {
            onNavigationItemSelected(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the exposition and loads its locales into settings before the language list adapter
     * is built. The click handler is attached after show() because it receives the dialog that
     * show() returns.
     */
    public final void showLanguageDialog() {
        ExpositionDao2 expositionDao = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(this).getLanguage2(), 5);
        EventConfig expo = expositionDao.getExposition(expositionId);
        settings.loadLocales(expo.getMenuConfig(this));

        DialogDelegate builder = new DialogDelegate(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_language_list, null);
        AlertDialog.Builder params = (AlertDialog.Builder) builder.target;
        params.setView(dialogView);

        ListView languageListView = (ListView) dialogView.findViewById(R.id.languageListView);
        languageListView.setAdapter(new LanguageAdapter(this));
        params.setCancelable(true);

        AlertDialog dialog = builder.show();
        languageListView.setOnItemClickListener(new LanguageClickListener(this, dialog, languageListView, 1));
    }

    /**
     * Asks for confirmation; only the positive button acts, through DialogClickListener.
     */
    public final void confirmExit() {
        DialogDelegate builder = new DialogDelegate(this);
        builder.setTitle(R.string.drawer_item_exit);
        builder.setMessage(R.string.logout_message);
        builder.setNegativeButton(R.string.no, null);
        builder.setPositiveButton(R.string.yes, new DialogClickListener(4, this));
        builder.show();
    }

    /**
     * Shared path for fragments opened from other screens: it clears syncOnResume, shows the
     * fragment and fades the container in.
     */
    @Override
    public final void openFragment(Fragment fragment) {
        syncOnResume = false;
        MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, fragment, false, true);
        BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
    }


    /**
     * Opens the map for one exhibitor id and one image id, where -1 means none, with the result
     * returning on request code 901.
     */
    public final void openMap(boolean first, long id, long mobAppImageId) {
        syncOnResume = false;
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("expoId", expositionId);
        intent.putExtra("showLayoutFirst", first);
        intent.putExtra("exhibitorId", id);
        intent.putExtra("mobAppImageId", mobAppImageId);
        startActivityForResult(intent, 901);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Takes over the meet-card fragment that attaches to this activity. When this runs before
     * initExpoContent, that method reuses this instance instead of building another.
     */
    @Override
    public final void onFragmentAttached(MeetCardsListFragment fragment) {
        retainedFragment = fragment;
    }

    /**
     * Opens the matchmaking list for this exposition with the given values and clears
     * syncOnResume.
     */
    public final void openMeetList(long id, long lastRequestId, String mapLoader, boolean showKnownContacts) {
        syncOnResume = false;
        MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer,
                MatchmakingFragment.newInstance(expositionId, id, lastRequestId, mapLoader, showKnownContacts), false, true);
        BundleUtils.fadeIn(fragmentContainer, 1F, 300L);
    }
}
