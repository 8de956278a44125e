/*
 * Shows and edits the signed-in user's profile, which is held in appSettings. onCreate binds the
 * views, builds an error dialog and a progress dialog, and starts a ProfileLoadTask. The task's
 * success callback calls refreshProfile, which first fills the five spinners from the local
 * database's directories and then copies the appSettings values into the form, so the option lists
 * must exist before any spinner selection is made. onSubmit checks the required fields and starts
 * a ProfileSaveTask. A new avatar arrives through onActivityResult: the image is written to
 * pendingPhotoPath, recorded as appSettings.newAvatarPath, shown at once, and uploaded on a
 * single-thread executor, where a successful upload replaces appSettings.avatar with the server's
 * file value.
 */
package com.dranomex.leader.eventreg.userProfile;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.RawAddMeetExt;
import com.dranomex.leader.eventreg.ui.ChangeAvatarImageButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionBarProvider;
import unnamed.AppSettings2;
import androidx.appcompat.app.AlertDialog;
import unnamed.DatabaseHelper;
import unnamed.ExpoDatabase;
import unnamed.ChipGroupItem;
import unnamed.ErrorDialogCallback;
import unnamed.ProfileEditorClickListener;
import unnamed.ProfileLoadTask;
import unnamed.ProfileSaveTask;
import unnamed.DataSession;
import unnamed.CallbackDispatcher2;

public class UserProfileEditorActivity extends ActionBarProvider {

    /**
     * Shows the login, with a localized manager suffix when isManager is true.
     */
    public TextView loginTextView;
    public TextView label_countries, label_genders, label_regions, label_staff_counts, label_influences;
    public EditText firstNameEdit, secondNameEdit, lastNameEdit, emailEdit, companyEdit, websiteEdit, postEdit, phoneEdit, cityEdit, mobilePhoneEdit,
            aboutMyselfEdit, aboutCompanyEdit, WhatsappEdit, TelegramEdit;
    public Spinner countriesSpinner, gendersSpinner, regionsSpinner, staffCountsSpinner, influencesSpinner;
    public ImageView avatarImageView;
    public ChangeAvatarImageButton changeAvatarButton;
    public ProgressBar progressBar;
    public Switch whatsappSwitch, telegramSwitch, emailSwitch, phoneSwitch, mobileSwitch;

    /**
     * onSubmit fills the error dialog with a validation message, and the progress dialog is shown
     * once a save starts; onDestroy dismisses both.
     */
    public MaterialDialog errorDialog, progressDialog;
    public AlertDialog pendingTask;
    /**
     * Raw lists of ChipGroupItem filled by loadSpinnerOptions. Spinner position p maps to element
     * p-1, because position 0 of every spinner is the "not selected" entry.
     */
    public ArrayList countryOptions;
    public ArrayList genderOptions;
    public ArrayList regionOptions;
    public ArrayList staffCountOptions;
    public ArrayList influenceOptions;
    /**
     * Stays null unless the launching intent carries "is_manager"; bindProfile treats null the
     * same as false.
     */
    public Boolean isManager = null;
    /**
     * With one thread, queued avatar uploads run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Target file for the avatar image being picked. It is restored from the saved state under
     * "pending_photo_path" and set back to null once the upload has been queued.
     */
    public String pendingPhotoPath = null;

    public static final int NO_FLAGS = 0;

    //=============================================================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so that a result delivered after the activity is recreated
        // still finds its target file.
        if (savedInstanceState != null) {
            pendingPhotoPath = savedInstanceState.getString("pending_photo_path");
        }

        screenName = "PROFILE";

        setContentView(R.layout.activity_user_profile_editor);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Tapping anywhere on the toolbar closes the screen, just like the home arrow handled in
        // onOptionsItemSelected.
        toolbar.setOnClickListener((View v) -> finish());

        setSupportActionBar(toolbar);

        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // isManager is assigned only when the extra is present; otherwise it stays null.
        if (intent != null && intent.hasExtra("is_manager")) {
            isManager = intent.getBooleanExtra("is_manager", false);
            intent.getLongExtra("expo_id", -1L);
        }

        WhatsappEdit = findViewById(R.id.editWhatsapp);
        TelegramEdit = findViewById(R.id.editTelegram);
        avatarImageView = findViewById(R.id.avatarImageView);
        changeAvatarButton = findViewById(R.id.changeAvatarButton);
        Button logoutButton = findViewById(R.id.logoutButton);
        // Both buttons use the same listener class and are told apart by the integer code: 1 for
        // logout, 2 for changing the avatar.
        logoutButton.setOnClickListener(new ProfileEditorClickListener(this, 1));

        changeAvatarButton.setOnClickListener(new ProfileEditorClickListener(this, 2));



        whatsappSwitch = findViewById(R.id.whatsappSwitch);
        telegramSwitch = findViewById(R.id.telegramSwitch);
        emailSwitch = findViewById(R.id.emailSwitch);
        phoneSwitch = findViewById(R.id.phoneSwitch);
        mobileSwitch = findViewById(R.id.mobileSwitch);

        loginTextView = findViewById(R.id.loginEditText);
        cityEdit = findViewById(R.id.editCity);
        firstNameEdit = findViewById(R.id.editFirstName);
        secondNameEdit = findViewById(R.id.editSecondName);
        lastNameEdit = findViewById(R.id.editLastName);
        emailEdit = findViewById(R.id.editEmail);
        mobilePhoneEdit = findViewById(R.id.editMobilePhone);

        progressBar = findViewById(R.id.progressBar);

        companyEdit = findViewById(R.id.editCompany);
        websiteEdit = findViewById(R.id.editWebsite);
        postEdit = findViewById(R.id.editPost);
        phoneEdit = findViewById(R.id.editPhone);


        label_countries = findViewById(R.id.labelCountries);
        label_genders = findViewById(R.id.labelGenders);
        label_regions = findViewById(R.id.labelRegions);
        label_staff_counts = findViewById(R.id.labelStaffCounts);
        label_influences = findViewById(R.id.labelInfluences);

        countriesSpinner = findViewById(R.id.spinnerCountries);
        gendersSpinner = findViewById(R.id.spinnerGenders);
        regionsSpinner = findViewById(R.id.spinnerRegions);
        staffCountsSpinner = findViewById(R.id.spinnerStaffCounts);
        influencesSpinner = findViewById(R.id.spinnerInfluences);

        aboutMyselfEdit = findViewById(R.id.aboutMyselfEditText);
        aboutCompanyEdit = findViewById(R.id.aboutCompanyEditText);

        findViewById(R.id.view_submit);
        //-----------------------------------------
        // Убираем редактируемость Email (для всех по умолчанию)
        //-----------------------------------------

        emailEdit.setEnabled(false);


        bar.setTitle(R.string.title_activity_user_profile_editor);

        {
            //-----------------------------------------
            // Диалог для ошибок
            //-----------------------------------------

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(getText(R.string.edit_user_error_title));
            builder.positiveText(getText(R.string.agree));
            builder.dismissListener(new ErrorDialogCallback(this));
            errorDialog = builder.build();
        }
        {
            //-----------------------------------------
            // Диалог для процесса
            //-----------------------------------------

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(getString(R.string.singin_process_message));
            // The dialog shows an indeterminate spinner and cannot be cancelled by back or an
            // outside touch, so the user cannot dismiss it while a save is running.
            builder.progress(true, 0);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            progressDialog = builder.build();
        }

        // The bar stays visible until one of the two callbacks below hides it.
        progressBar.setVisibility(View.VISIBLE);
        Runnable onProfile = () -> {
            progressBar.setVisibility(View.GONE);
            refreshProfile();
        };
        // On a failed load, the screen shows a toast and closes, leaving no half-filled form
        // behind.
        Runnable onError = () -> {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(UserProfileEditorActivity.this, R.string.msg_error_profile, Toast.LENGTH_SHORT).show();
            finish();
        };

        // The two runnables become the task's callbacks before execute, so the task has them from
        // the moment it starts.
        ProfileLoadTask task = new ProfileLoadTask();
        task.onSuccess = onProfile;
        task.onError = onError;
        task.execute();

        LinearLayout layout = findViewById(R.id.scrollableLinearLayout);
        ViewCompat.setOnApplyWindowInsetsListener(layout, new CallbackDispatcher2(24, this));
    }

    @Override
    public final void finish() {
        super.finish();
        // Every way of closing this screen goes through here, including the toolbar tap, the home
        // arrow and a failed load, so all of them get the fade transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is acted on. The method returns true for every item, so every
        // selection counts as handled here.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown stops the executor from taking new uploads, but an upload already queued still
        // runs to the end.
        errorDialog.dismiss();
        progressDialog.dismiss();
        executor.shutdown();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pending_photo_path", pendingPhotoPath);
    }

    public void onSubmit(View v) {
        // Email, first name and last name must each be non-blank after trimming; for example, a
        // first name of "   " counts as empty. Email is disabled in onCreate, so its value comes
        // from the loaded profile.
        if (!emailEdit.getText().toString().trim().isEmpty() && !firstNameEdit.getText().toString().trim().isEmpty() && !lastNameEdit.getText().toString().trim().isEmpty()) {
            ActionBarProvider activity = UserProfileEditorActivity.this;
            new ProfileSaveTask(UserProfileEditorActivity.this, UserProfileEditorActivity.this, appSettings).execute();
            // The progress dialog is shown right after the save task starts.
            progressDialog.show();
        } else {
            String title = getString(R.string.attention);
            String message = getString(R.string.error_reqfields);
            // The dialog keeps the title it was built with unless the attention string has
            // content.
            if (!title.isEmpty()) {
                errorDialog.setTitle(title);
            }
            errorDialog.setContent(message);
            errorDialog.show();
        }
    }

    public final void refreshProfile() {
        // Options load first because bindProfile maps stored ids to positions in those lists. Any
        // exception is only printed, and the steps after the failing one are skipped, so the form
        // can be left partly filled.
        try {
            loadSpinnerOptions();
            bindProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindProfile() {
        // The null check comes before unboxing the Boolean.
        if (isManager != null && isManager) {
            loginTextView.setText(appSettings.login + " (" + getResources().getString(R.string.visitor_status_manager) + ")");
        } else {
            loginTextView.setText(appSettings.login);
        }


        final TextView titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText(appSettings.getFullName());

        firstNameEdit.setText(appSettings.firstName);
        secondNameEdit.setText(appSettings.secondName);
        lastNameEdit.setText(appSettings.lastName);
        emailEdit.setText(appSettings.email);
        mobilePhoneEdit.setText(appSettings.mobilePhone);
        companyEdit.setText(appSettings.company);
        websiteEdit.setText(appSettings.website);
        postEdit.setText(appSettings.post);
        phoneEdit.setText(appSettings.phone);
        cityEdit.setText(appSettings.city);

        aboutMyselfEdit.setText(appSettings.aboutMyself);
        aboutCompanyEdit.setText(appSettings.aboutCompany);

        // An empty WhatsApp or Telegram value is prefilled with the mobile phone number.
        if (!TextUtils.isEmpty(appSettings.whatsapp)) {
            WhatsappEdit.setText(appSettings.whatsapp);
        } else {
            WhatsappEdit.setText(appSettings.mobilePhone);
        }
        if (!TextUtils.isEmpty(appSettings.telegram)) {
            TelegramEdit.setText(appSettings.telegram);
        } else {
            TelegramEdit.setText(appSettings.mobilePhone);
        }

        // viewContacts is matched by case-insensitive substring. For example, "Phone,Telegram"
        // turns on phoneSwitch and telegramSwitch and leaves the other three off.
        String checkedValues = appSettings.viewContacts;
        if (TextUtils.isEmpty(checkedValues)) {
            whatsappSwitch.setChecked(false);
            telegramSwitch.setChecked(false);
            emailSwitch.setChecked(false);
            phoneSwitch.setChecked(false);
            mobileSwitch.setChecked(false);

        } else {
            whatsappSwitch.setChecked(checkedValues.toLowerCase().contains("whatsapp"));
            telegramSwitch.setChecked(checkedValues.toLowerCase().contains("telegram"));
            emailSwitch.setChecked(checkedValues.toLowerCase().contains("email"));
            phoneSwitch.setChecked(checkedValues.toLowerCase().contains("phone"));
            mobileSwitch.setChecked(checkedValues.toLowerCase().contains("mobile"));
        }

        // indexOfItemId returns 0 for an id that is not in the list, which selects the "not
        // selected" entry.
        countriesSpinner.setSelection(indexOfItemId(countryOptions, appSettings.countryId));
        gendersSpinner.setSelection(indexOfItemId(genderOptions, appSettings.genderId));
        regionsSpinner.setSelection(indexOfItemId(regionOptions, appSettings.regionId));
        staffCountsSpinner.setSelection(indexOfItemId(staffCountOptions, appSettings.staffCountId));
        influencesSpinner.setSelection(indexOfItemId(influenceOptions, appSettings.influenceId));

        String apiHost = settings.getApiHost();
        String photo = appSettings.avatar;
        String avatarSourcePath = appSettings.newAvatarPath;

        // Nothing is loaded when appSettings.avatar is null, even if newAvatarPath is set.
        // Otherwise a pending local file wins. A server value starting with "/" is a path joined
        // to the API host, so "/files/a.jpg" becomes apiHost + "/files/a.jpg". Any other value is
        // loaded as it is.
        if (photo != null) {


            if (!TextUtils.isEmpty(avatarSourcePath)) {
                Glide.with(this)
                        .load(avatarSourcePath)
                        .placeholder(R.drawable.no_image_24_circle)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(new MultiTransformation(new CircleCrop()))
                        .into(avatarImageView);
            } else if (photo.startsWith("/")) {
                Glide.with(this)
                        .load(apiHost + photo)
                        .placeholder(R.drawable.no_image_24_circle)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(new MultiTransformation(new CircleCrop()))
                        .into(avatarImageView);
            } else {
                Glide.with(this)
                        .load(photo)
                        .placeholder(R.drawable.no_image_24_circle)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .transform(new MultiTransformation(new CircleCrop()))
                        .into(avatarImageView);
            }
        }
    }

    public final void loadSpinnerOptions() {
        // The database is opened by the name stored in appSettings and wrapped with the current
        // language.
        DatabaseHelper sql = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());
        ExpoDatabase db = new ExpoDatabase(sql.database, language);
        AppSettings2 settings = AppSettings2.getInstance(this);
        // One of the three title column names is chosen here and passed to each
        // loadChildDirectories call.
        String defaultLang = settings.pickLocalizedText("title", "title_en", "title_lang3");
        String notSelectedLabel = "< " + getString(R.string.not_selected) + " >";

        // Each directory is found by its alias and its children become the options. Every label
        // list starts with the "not selected" label, so it is one entry longer than its option
        // list. For example, 3 countries give 4 spinner entries, and position 2 is
        // countryOptions[1].
        ChipGroupItem country = db.loadDirectoryByAlias("country");
        countryOptions = db.loadChildDirectories(country.id, defaultLang);
        ArrayList<String> countries = new ArrayList<>();
        countries.add(notSelectedLabel);
        for (int i = 0; i < countryOptions.size(); i++) {
            ChipGroupItem meta = (ChipGroupItem) countryOptions.get(i);
            countries.add(settings.pickLocalizedText(meta.title, meta.titleEn, meta.titleLang3));
        }

        ChipGroupItem gender = db.loadDirectoryByAlias("gender");
        genderOptions = db.loadChildDirectories(gender.id, defaultLang);
        ArrayList<String> genders = new ArrayList<>();
        genders.add(notSelectedLabel);
        for (int i = 0; i < genderOptions.size(); i++) {
            ChipGroupItem meta = (ChipGroupItem) genderOptions.get(i);
            genders.add(settings.pickLocalizedText(meta.title, meta.titleEn, meta.titleLang3));
        }

        ChipGroupItem region = db.loadDirectoryByAlias("region");
        regionOptions = db.loadChildDirectories(region.id, defaultLang);
        ArrayList<String> regions = new ArrayList<>();
        regions.add(notSelectedLabel);
        for (int i = 0; i < regionOptions.size(); i++) {
            ChipGroupItem meta = (ChipGroupItem) regionOptions.get(i);
            regions.add(settings.pickLocalizedText(meta.title, meta.titleEn, meta.titleLang3));
        }

        ChipGroupItem staffCount = db.loadDirectoryByAlias("staffcount");
        staffCountOptions = db.loadChildDirectories(staffCount.id, defaultLang);
        ArrayList<String> staffCounts = new ArrayList<>();
        staffCounts.add(notSelectedLabel);
        for (int i = 0; i < staffCountOptions.size(); i++) {
            ChipGroupItem meta = (ChipGroupItem) staffCountOptions.get(i);
            staffCounts.add(settings.pickLocalizedText(meta.title, meta.titleEn, meta.titleLang3));
        }

        ChipGroupItem influence = db.loadDirectoryByAlias("influence");
        influenceOptions = db.loadChildDirectories(influence.id, defaultLang);
        ArrayList<String> influences = new ArrayList<>();
        influences.add(notSelectedLabel);
        for (int i = 0; i < influenceOptions.size(); i++) {
            ChipGroupItem meta = (ChipGroupItem) influenceOptions.get(i);
            influences.add(settings.pickLocalizedText(meta.title, meta.titleEn, meta.titleLang3));
        }

        // Each spinner gets its own adapter over its label list. Its caption is the localized
        // title of the directory itself, not of any child.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countries);
        countriesSpinner.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        label_countries.setText(settings.pickLocalizedText(country.title, country.titleEn, country.titleLang3));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, genders);
        gendersSpinner.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        label_genders.setText(settings.pickLocalizedText(gender.title, gender.titleEn, gender.titleLang3));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, regions);
        regionsSpinner.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        label_regions.setText(settings.pickLocalizedText(region.title, region.titleEn, region.titleLang3));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, staffCounts);
        staffCountsSpinner.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        label_staff_counts.setText(settings.pickLocalizedText(staffCount.title, staffCount.titleEn, staffCount.titleLang3));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, influences);
        influencesSpinner.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        label_influences.setText(settings.pickLocalizedText(influence.title, influence.titleEn, influence.titleLang3));
    }

    // Position 0 of each spinner is the "not selected" entry, so ranks are shifted by one
    public static long getItemIdAt(ArrayList list, int rank) {
        // Valid ranks are 1 through list.size(). For a list of 3, rank 0 and rank 4 return 0,
        // while rank 3 returns the id of list[2].
        if (rank > 0 && rank <= list.size()) {
            ChipGroupItem meta = (ChipGroupItem) list.get(rank - 1);
            return meta.id;
        } else {
            return 0;
        }
    }

    /**
     * Linear search in which the first item with a matching id wins. The result is shifted by one
     * to fit the spinner, so a match at index 1 returns 2, and no match returns 0.
     */
    public static int indexOfItemId(ArrayList list, long id) {
        for (int i = 0; i < list.size(); i++) {
            ChipGroupItem meta = (ChipGroupItem) list.get(i);
            if (meta.id == id) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);

        // Results other than RESULT_OK are ignored, and pendingPhotoPath is kept.
        if (resultCode == Activity.RESULT_OK) {
            ExecutorService executor = this.executor;
            switch (requestCode) {
                // Request 2048 expects the image to be at pendingPhotoPath already. The file is
                // passed to MainActivity.compressImageFile, then recorded as newAvatarPath, saved,
                // and shown through refreshProfile before the upload is queued.
                case 2048: {
                    final String photoPath = this.pendingPhotoPath;
                    MainActivity.compressImageFile(photoPath);
                    appSettings.newAvatarPath = photoPath;
                    appModule.saveUserProfile();
                    refreshProfile();
                    // Uploads run on the single-thread executor, so they stay off the main thread
                    // and run one at a time in submission order. The task reads
                    // appSettings.newAvatarPath, not pendingPhotoPath, so clearing the field below
                    // does not affect it.
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            uploadAvatar();
                        }
                    });
                    pendingPhotoPath = null;
                    break;
                }
                // Request 2049 reads the image from the returned Uri and re-encodes it as JPEG at
                // quality 75 into pendingPhotoPath. A null intent or a null pendingPhotoPath
                // throws inside the outer try, where it is only printed, and nothing below runs.
                case 2049: {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            Uri selectedImage = intent.getData();
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                            File photoFile = new File(pendingPhotoPath);
                            try {
                                // createNewFile returns false when the file already exists, and
                                // that is ignored; the FileOutputStream overwrites the file either
                                // way. A write failure is only printed, and the steps below still
                                // run with that path.
                                photoFile.createNewFile();
                                try (FileOutputStream outputStream = new FileOutputStream(photoFile)) {
                                    outputStream.write(bytes.toByteArray());
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // From here on, the same steps as request 2048 follow: record, save,
                            // refresh, queue the upload, then clear the field.
                            appSettings.newAvatarPath = pendingPhotoPath;
                            appModule.saveUserProfile();
                            refreshProfile();
                            executor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    uploadAvatar();
                                }
                            });
                            pendingPhotoPath = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Runs on the executor thread. It attaches the shared DataSession to this activity and uploads
     * the file named by newAvatarPath.
     */
    public final void uploadAvatar() {
        try {
            DataSession webClient = DataSession.getInstance();
            webClient.attach(this);
            RawAddMeetExt result = webClient.uploadPhoto(appSettings.newAvatarPath);
            // RES is compared case-insensitively. On any other result nothing changes, and the
            // local path stays in newAvatarPath.
            if (result.RES.equalsIgnoreCase("OK")) {
                // The server's file value replaces the avatar, and newAvatarPath is emptied, so
                // the next bindProfile shows the server image instead of the local file.
                appSettings.avatar = result.file;
                appSettings.newAvatarPath = "";
                appModule.saveUserProfile();
                // The toast is posted to the main looper because this method runs on the executor
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserProfileEditorActivity.this, R.string.profile_edit_save_success, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            // a failed upload leaves the local avatar in place
        }
    }
}
