/*
 * Shows one exhibitor company within one exposition. onCreate reads the company, exposition and
 * stand values from the launching intent, then loads the company and event config from the
 * database in the current language; if either is missing it closes the screen. Otherwise it binds
 * the header, logo, description, links, map entry and contacts. It then fills the persons,
 * gallery, rubric chips and programme items in turn, each reading fields set earlier in onCreate.
 * Writing a person to the device contacts goes through ensureContactsPermission, and a contact
 * held in pendingContact is saved once that permission is granted.
 */
package com.dranomex.leader.eventreg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dranomex.leader.eventreg.ui.GradientImageButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import unnamed.ActionClickListener;
import unnamed.AppSettings2;
import unnamed.BottomNavBaseActivity;
import unnamed.CheckedChangeDispatcher;
import unnamed.ChipGroupItem;
import unnamed.CompanyDetailsCallback;
import unnamed.Company;
import unnamed.ContactPhotoTarget;
import unnamed.PersonInfo;
import unnamed.DatabaseHelper;
import unnamed.DispatchTask;
import unnamed.ExpoDatabase;
import unnamed.ExpositionDao;
import unnamed.ExpositionDao2;
import unnamed.GalleryAdapter;
import unnamed.ItemActionListener;
import unnamed.LayoutListener;
import unnamed.LinkClickListener;
import unnamed.MenuItem3;
import unnamed.PageSchemeInfo;
import unnamed.PersonListAdapter;
import unnamed.ProgramsScreen;
import unnamed.RowImageItem;
import unnamed.SpacingDecoration;
import unnamed.SpeakerListAdapter;
import unnamed.WrapperHolder;

public class CompanyDetailsActivity extends BottomNavBaseActivity {

    /**
     * Request code sent with every WRITE_CONTACTS request; onRequestPermissionsResult does not
     * look at it.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * These ids stay -1 unless the intent carries them; exhibitionId also decides the favourite
     * checkbox state and which Exhibitors row is read.
     */
    public long exhibitionId = -1;
    public long companyId = -1;
    public int companyPosition;

    /**
     * Contact waiting on the WRITE_CONTACTS grant; onRequestPermissionsResult saves it only when
     * it is non-null.
     */
    public PersonInfo pendingContact;

    public Company company;
    /**
     * Exhibitors row for this company in this exposition, or null; it controls the map link and
     * the rubric lookup.
     */
    public PageSchemeInfo exhibitor;
    public DatabaseHelper dbHelper;

    public View websiteContainer, emailContainer, showOnMapContainer, presentationContainer, videoContainer;
    public TextView presentationTextView, videoTextView;
    public LinearLayout rubricatorsLayout;
    public TextView companyNameView, companyDescriptionView, spaceNumberView;
    public TextView websiteTextView, emailTextView, contactsTextView, vacancyListTextView;
    public RecyclerView personsRecycler, galleryRecycler, vacanciesRecycler;
    public SpeakerListAdapter vacanciesAdapter;
    public Button showOnMapButton, moreButton;
    public TextView showOnMapTextView;
    public ImageView logoView;
    public CheckBox checkBox;
    /**
     * Stand number from the intent, shown under the name and appended after a comma to the map
     * link text.
     */
    public String spaceNumber;
    /**
     * Final, so it has to be assigned in the constructor; an activity result launcher must also be
     * registered before the activity is created.
     */
    public final ActivityResultLauncher permissionLauncher;

    public CompanyDetailsActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        permissionLauncher = (ActivityResultLauncher) registerForActivityResult(contract, new CompanyDetailsCallback(this));
    }

    /**
     * Every close, including the early exit when data is missing, uses a fade in place of the
     * default transition.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setOnClickListener(new ActionClickListener(this, 2));

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 3));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Reset to 0 first; if an intent is present, a missing company_id extra turns it into -1.
        companyId = 0;

        Intent intent = CompanyDetailsActivity.this.getIntent();
        if (intent != null) {
            companyId = intent.getLongExtra("company_id", -1);
            companyPosition = intent.getIntExtra("company_position", -1);
            exhibitionId = intent.getLongExtra("exposition_id", -1);
            spaceNumber = intent.getStringExtra("space_number");
        }

        // The helper's database field is shared by every query and DAO in this class.
        dbHelper = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());

        Button matchmakingButton = findViewById(R.id.matchmakingButton);
        matchmakingButton.setVisibility(View.GONE);
        String lang = AppSettings2.getInstance(this).getLanguage2();

        // Both loaders use the same language string, so the company and the event config come back
        // in one locale.
        company = new ExpoDatabase(dbHelper.database, lang).loadCompany(companyId);
        // eventConfig is an inherited field; setupFabAndNavigation and all four load methods read
        // it later.
        eventConfig = new ExpositionDao2(dbHelper.database, lang, 5).getExposition(exhibitionId);

        // The body dereferences both company and eventConfig throughout, so the screen finishes
        // instead when either one is missing.
        if (company != null && eventConfig != null) {

            SQLiteDatabase db = dbHelper.database;
            AppSettings2.getInstance(CompanyDetailsActivity.this).getLanguage2();
            // Takes the lowest-_id Exhibitors row for this exposition/company pair. With no match,
            // exhibitor is null; the map block then hides the map link and no rubrics are drawn.
            Cursor cursor = db.query("Exhibitors", null, "exposition_id = ? AND company_id = ?",
                    new String[]{String.valueOf(exhibitionId), String.valueOf(companyId)}, null, null, "_id");
            PageSchemeInfo exh = cursor.moveToFirst() ? ExpositionDao.exhibitorFromCursor(cursor, "") : null;
            cursor.close();
            exhibitor = exh;

            websiteContainer = findViewById(R.id.websiteContainer);
            emailContainer = findViewById(R.id.emailContainer);
            showOnMapContainer = findViewById(R.id.showOnMapContainer);
            presentationContainer = findViewById(R.id.presContainer);
            videoContainer = findViewById(R.id.videoContainer);
            presentationTextView = findViewById(R.id.presTextView);
            videoTextView = findViewById(R.id.videoTextView);
            spaceNumberView = findViewById(R.id.spaceNumberTextView);
            companyNameView = findViewById(R.id.companyNameTextView);
            companyDescriptionView = findViewById(R.id.companyDescriptionTextView);
            logoView = findViewById(R.id.logoImageView);
            moreButton = findViewById(R.id.moreButton);
            showOnMapTextView = findViewById(R.id.showOnMapTextView);
            websiteTextView = findViewById(R.id.websiteTextView);
            emailTextView = findViewById(R.id.emailTextView);
            contactsTextView = findViewById(R.id.contactsTextView);

            ProgressBar progressBar = findViewById(R.id.progressBar);

            personsRecycler = findViewById(R.id.personsRecyclerView);
            showOnMapButton = findViewById(R.id.showOnMapButton);
            rubricatorsLayout = findViewById(R.id.rubricatorsLinearLayout);
            galleryRecycler = findViewById(R.id.compGalleryRecyclerView);

            vacancyListTextView = findViewById(R.id.vacancyListTextView);
            vacanciesRecycler = findViewById(R.id.vacanciesRecyclerView);

            // The action bar first gets the raw name, then the toolbar title is replaced with the
            // name parsed as HTML, so markup in it renders as formatting.
            getSupportActionBar().setTitle(company.getName(settings));
            toolbar.setTitle(Html.fromHtml(company.getName(settings)));

            // An exception anywhere in this binding is only printed; views not reached keep their
            // layout state, and the checkbox and navigation setup after the catch still run.
            try {
                // RESOLVE MEDIA URLS
                String host = AppSettings2.getInstance(this).getApiHost();

                String photoUrl = company.image;
                String logoUrl = company.logoUrl;
                String videoUrl = company.linkVideo;
                String presentationUrl = company.linkPres;

                if (!TextUtils.isEmpty(presentationUrl)) {
                    if (!presentationUrl.toLowerCase().startsWith("http://") && !presentationUrl.toLowerCase().startsWith("https://")) {
                        presentationUrl = host + presentationUrl;
                    }
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    if (!videoUrl.toLowerCase().startsWith("http://") && !videoUrl.toLowerCase().startsWith("https://")) {
                        videoUrl = host + videoUrl;
                    }
                }
                if (photoUrl != null) {
                    if (!photoUrl.toLowerCase().startsWith("http://") && !photoUrl.toLowerCase().startsWith("https://")) {
                    }
                }
                if (logoUrl != null) {
                    if (!logoUrl.toLowerCase().startsWith("http://") && !logoUrl.toLowerCase().startsWith("https://")) {
                    }
                }

                // An empty logoUrl falls back to the bundled no_image drawable, so the logo view
                // ends up visible in both branches.
                if (!TextUtils.isEmpty(company.logoUrl)) {
                    if (!company.logoUrl.toLowerCase().startsWith("http://") && !company.logoUrl.toLowerCase().startsWith("https://")) {
                        Glide.with(CompanyDetailsActivity.this).load(host + company.logoUrl).centerCrop().into(logoView);
                    } else {
                        Glide.with(CompanyDetailsActivity.this).load(company.logoUrl).centerCrop().into(logoView);
                    }
                    logoView.setVisibility(View.VISIBLE);

                } else {
                    Glide.with(CompanyDetailsActivity.this).load(R.drawable.no_image).centerCrop().into(logoView);
                    logoView.setVisibility(View.VISIBLE);
                }

                // pickLocalizedText chooses among the three language variants; newlines become
                // <br/> because Html.fromHtml would otherwise collapse them into spaces.
                String descr = settings.pickLocalizedText(company.descriptionRu, company.descriptionEn, company.descriptionLang3);
                if (!TextUtils.isEmpty(descr)) {
                    descr = descr.replace("\n", "<br/>");
                    companyDescriptionView.setText(Html.fromHtml(descr));
                    companyDescriptionView.setVisibility(View.VISIBLE);
                } else {
                    companyDescriptionView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(company.getName(settings))) {
                    companyNameView.setText(Html.fromHtml(company.getName(settings)));
                    companyNameView.setVisibility(View.VISIBLE);
                } else {
                    companyNameView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(spaceNumber)) {
                    spaceNumberView.setText(spaceNumber);
                    spaceNumberView.setVisibility(View.VISIBLE);
                } else {
                    spaceNumberView.setVisibility(View.GONE);
                }
                // This button is always hidden; the map is reached through showOnMapContainer
                // instead.
                showOnMapButton.setVisibility(View.GONE);

                // SET LINK TEXT WITH UNDERLINE AND CLICK

                // PRESENTATION
                if (TextUtils.isEmpty(presentationUrl)) {
                    presentationContainer.setVisibility(View.GONE);
                } else {
                    // The underline span covers the whole string, from 0 to its length; the
                    // container, not the text view, receives the click.
                    SpannableString content = new SpannableString(getResources().getString(R.string.link_pres));
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    presentationTextView.setText(content);
                    // The resolved absolute URL is passed on, with kind 0 here and kind 1 for the
                    // video link.
                    presentationContainer.setOnClickListener(new LinkClickListener(CompanyDetailsActivity.this, presentationUrl, 0));
                    presentationContainer.setVisibility(View.VISIBLE);
                }

                // VIDEO
                if (TextUtils.isEmpty(videoUrl)) {
                    videoContainer.setVisibility(View.GONE);
                } else {
                    SpannableString content = new SpannableString(getResources().getString(R.string.link_video));
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    videoTextView.setText(content);
                    videoContainer.setOnClickListener(new LinkClickListener(CompanyDetailsActivity.this, videoUrl, 1));
                    videoContainer.setVisibility(View.VISIBLE);
                }

                // MAP
                if (exhibitor == null || TextUtils.isEmpty(exhibitor.json)) {
                    showOnMapContainer.setVisibility(View.GONE);
                } else {
                    spaceNumberView.setOnClickListener(new ActionClickListener(this, 5));
                    String text = getResources().getString(R.string.exhibitor_show_on_map);
                    if (!TextUtils.isEmpty(spaceNumber)) {
                        text += ", " + spaceNumber;
                    }
                    SpannableString content = new SpannableString(text);
                    content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                    showOnMapTextView.setText(content);
                    showOnMapContainer.setVisibility(View.VISIBLE);

                    // CLICK
                    showOnMapContainer.setOnClickListener(new ActionClickListener(this, 6));
                }

                // SHOW OR HIDE MORE BUTTON
                if (companyDescriptionView.getLineCount() > 5) {
                    companyDescriptionView.setMaxLines(3);
                } else {
                    moreButton.setVisibility(View.GONE);
                }

                companyDescriptionView.post(new DispatchTask(3, this));

                // VIEW TREE OBSERVER
                companyDescriptionView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(4, this));

                // SET MORE BUTTON CLICK LISTENER
                moreButton.setOnClickListener(new ActionClickListener(this, 0));

                // Website
                if (!TextUtils.isEmpty(company.website)) {
                    websiteTextView.setText(company.website);
                    websiteContainer.setVisibility(View.VISIBLE);
                } else {
                    websiteContainer.setVisibility(View.GONE);
                }

                // Email
                if (!TextUtils.isEmpty(company.email)) {
                    emailTextView.setText(company.email);
                    emailContainer.setOnClickListener(new ActionClickListener(this, 1));
                    emailContainer.setVisibility(View.VISIBLE);
                } else {
                    emailContainer.setVisibility(View.GONE);
                }

                // Contacts
                String contactStr = settings.pickLocalizedText(company.contactsRu, company.contactsEn, company.contactsLang3);
                if (!TextUtils.isEmpty(contactStr)) {
                    // The HTML is parsed and then flattened by toString, which drops styling, and
                    // trim strips whitespace left at the ends by the conversion.
                    contactsTextView.setText(Html.fromHtml(contactStr.replace("\n", "<br/>")).toString().trim());
                } else {
                    contactsTextView.setVisibility(View.GONE);
                }

                // Each loader uses views found above and the company, eventConfig and exhibitor
                // fields, so these calls must stay after the lookups.
                loadPersons();
                loadGallery();
                loadRubricators();
                loadVacancies();

            } catch (Exception e) {
                e.printStackTrace();
            }

            checkBox = findViewById(R.id.checkBox);
            // The box is checked when the company's favoriteExpositionIds holds this exposition.
            // The listener is attached after setChecked so the initial state does not fire it.
            checkBox.setChecked(company.favoriteExpositionIds.contains(exhibitionId));
            checkBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(1, this));

            BottomNavigationView btnv = findViewById(R.id.bottomNavigationView);
            // The bottom navigation highlights the EXHIBITORS entry at the index given by the
            // event's menu config.
            setupFabAndNavigation(eventConfig, btnv, eventConfig.getMenuConfig(this).getMenuIndex(MenuItem3.EXHIBITORS), MenuItem3.EXHIBITORS);

            GradientImageButton fab = findViewById(R.id.fabImageButton);
            fab.setDisabled(this.eventConfig);
            // When setDisabled marks the fab disabled for this event, it becomes INVISIBLE, so it
            // still keeps its space in the layout.
            fab.setVisibility(fab.isDisabled ? View.INVISIBLE : View.VISIBLE);
            fab.setOnClickListener(new ActionClickListener(this, 4));

        } else {
            finish();
        }
    }

    /**
     * With an avatar, Glide loads the bitmap from API host + avatar path into a ContactPhotoTarget
     * that already holds the contact's fields. Without one, the contact is inserted at once with a
     * null photo argument. The mobile phone and the other phone number are passed separately.
     */
    public final void saveContact(PersonInfo contact) {
        String jobTitle = contact.post;
        String companyName = company.getName(settings);
        String mail = contact.email;
        String phone = contact.phone;
        String photoPath = contact.avatar;

        if (!TextUtils.isEmpty(photoPath)) {
            ContactPhotoTarget imageCallback = new ContactPhotoTarget(CompanyDetailsActivity.this, contact, jobTitle, companyName, mail, phone, 0);
            String apiHost = AppSettings2.getInstance(CompanyDetailsActivity.this).getApiHost();

            RequestBuilder request = Glide.with(this)
                    .asBitmap()
                    .load(apiHost + photoPath);
            request.into(imageCallback);

        } else {
            ProgramsScreen.insertContact(CompanyDetailsActivity.this, contact.getFullName(), contact.mobilePhone, mail, companyName, jobTitle, phone, null,
                    true, true, true);
        }
    }

    /**
     * Returns true only when WRITE_CONTACTS is already granted. Otherwise it starts the system
     * request with DEFAULT_REQUEST_CODE and returns false whether or not a rationale applies, and
     * the answer arrives in onRequestPermissionsResult.
     */
    public final boolean ensureContactsPermission(Activity activity) {
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS},
                        DEFAULT_REQUEST_CODE);
                return false;
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS},
                        DEFAULT_REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Reads every CompGallery row for this company, newest _id first, and shows them in a
     * three-column grid. An empty result still gets an adapter with no items.
     */
    public final void loadGallery() {
        SQLiteDatabase db = dbHelper.database;
        AppSettings2.getInstance(CompanyDetailsActivity.this).getLanguage2();
        Cursor cursor = db.query("CompGallery", null, "comp_id = ?",
                new String[]{String.valueOf(companyId)}, null, null, "_id DESC");
        ArrayList items = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                items.add(RowImageItem.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        galleryRecycler.setLayoutManager(layoutManager);
        galleryRecycler.setHasFixedSize(true);
        // The check keeps a repeated call from stacking a second spacing decoration.
        if (galleryRecycler.getItemDecorationCount() == 0)
            galleryRecycler.addItemDecoration(new SpacingDecoration(1, this));

        GalleryAdapter adapter = new GalleryAdapter(CompanyDetailsActivity.this, items, new CompanyDetailsCallback(this));
        galleryRecycler.setAdapter(adapter);
    }

    /**
     * Vertical list of the company's persons; the adapter also receives a WrapperHolder action
     * handler and whether the event shows matchmaking.
     */
    public final void loadPersons() {
        personsRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ArrayList items = company.getPersons();

        PersonListAdapter adapter = new PersonListAdapter(CompanyDetailsActivity.this, items, new WrapperHolder(11, this),
                eventConfig.showMatchmaking(CompanyDetailsActivity.this));
        personsRecycler.setAdapter(adapter);
    }

    /**
     * Loads programme items for this company in this exposition. The heading and list are shown
     * only when at least one item exists, but the adapter is built and attached even when the list
     * is empty. Rubricators under the event's keywordsCode are passed to the adapter with them.
     */
    public final void loadVacancies() {
        vacancyListTextView.setText(getResources().getString(R.string.vacancies_of_company));

        // DAO
        AppSettings2 settings = AppSettings2.getInstance(this);
        ArrayList items = new ExpositionDao(dbHelper.database, settings.getLanguage2()).getCompanyProgramItems(settings, eventConfig.expoId, companyId);

        // Keywords
        LinkedHashMap rubricators = new ExpoDatabase(dbHelper.database, settings.getLanguage2()).loadDirectoriesByParents(eventConfig.keywordsCode, "_id");

        if (items.size() > 0) {
            vacanciesRecycler.setVisibility(View.VISIBLE);
            vacancyListTextView.setVisibility(View.VISIBLE);
        } else {
            vacanciesRecycler.setVisibility(View.GONE);
            vacancyListTextView.setVisibility(View.GONE);
        }

        // Adapter
        vacanciesAdapter = new SpeakerListAdapter(CompanyDetailsActivity.this, items, null, new ItemActionListener(17, this), true, false, rubricators);
        vacanciesRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));

        vacanciesRecycler.setAdapter(vacanciesAdapter);
    }

    /**
     * Rebuilds the rubric section. cityCode is split on commas into an ordered set of ids, and
     * empty pieces are skipped, so "12,,40" gives {12, 40}. getRubricatorsMap maps each parent id
     * to the selected child ids for this exhibitor; with no exhibitor the map is empty and the
     * section is hidden.
     */
    public final void loadRubricators() {
        // CLEAR LAYOUT
        rubricatorsLayout.removeAllViews();
        String lang = AppSettings2.getInstance(this).getLanguage2();
        ExpositionDao2 eda = new ExpositionDao2(dbHelper.database, 12);
        String[] categories = eventConfig.cityCode.split(",");
        LinkedHashSet<Long> rubricatorIds = new LinkedHashSet<>();
        for (String category : categories) {
            if (!TextUtils.isEmpty(category)) {
                long id = Long.valueOf(category);
                rubricatorIds.add(id);
            }
        }
        HashMap<Long, HashSet<Long>> rubrics = exhibitor != null
                ? eda.getRubricatorsMap(exhibitor.getVersion(), exhibitor.getId(), rubricatorIds)
                : new HashMap<Long, HashSet<Long>>();

        if (rubrics.size() > 0) {
            rubricatorsLayout.setVisibility(View.VISIBLE);
            ExpoDatabase edb = new ExpoDatabase(dbHelper.database, lang);

            // DRAW CHIPGROUPS WITH VALUES
            int chipGroupId = 13211;
            for (Map.Entry<Long, HashSet<Long>> entry : rubrics.entrySet()) {
                // Key 0 is skipped, and so is a parent with no child directories among the
                // selected ids; neither produces a heading.
                if (entry.getKey() == 0) continue;
                ChipGroupItem parent = edb.loadDirectory(entry.getKey());

                ArrayList<ChipGroupItem> children = edb.loadChildDirectoriesIn(entry.getKey(), entry.getValue());
                if (children.size() == 0) continue;

                // PARENT
                    TextView text = new TextView(this);
                    String parentName = parent.getName(settings);
                    text.setText(parentName);
                    LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    LinearLayout.LayoutParams chipL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 8dp is converted to pixels for the group's bottom margin; for example, at
                    // display density 2 it becomes 16px.
                    chipL.bottomMargin = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())).intValue();

                    text.setLayoutParams(textLayoutParams);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    text.setTextColor(Color.parseColor("#000000"));
                    text.setTypeface(ResourcesCompat.getFont(CompanyDetailsActivity.this, R.font.montserrat_semibold));
                    rubricatorsLayout.addView(text);

                ChipGroup chipGroup = new ChipGroup(CompanyDetailsActivity.this, null);
                    chipGroup.setId(chipGroupId);
                    chipGroup.setLayoutParams(chipL);

                // ADD CHIPS TO CHIPGROUP
                int chipId = 129830;
                for (ChipGroupItem child : children) {
                    Chip chip = new Chip(CompanyDetailsActivity.this, null);
                    chip.setId(chipId++);

                    String childName = child.getName(settings);
                    chip.setText(childName);
                    chip.setChipBackgroundColorResource(R.color.readQrSecondaryButtonBackgroundColor);
                        chip.setCloseIconVisible(false);
                        chip.setTextColor(Color.parseColor("#000000"));
                        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        chip.setChipCornerRadius(getResources().getDimension(R.dimen.defaultCornerRadius));

                    chipGroup.addView(chip);
                }

                // ADD CHIPGROUP
                rubricatorsLayout.addView(chipGroup);
                // Incremented only after a group is added, so skipped entries use no id.
                chipGroupId++;
            }

        } else {
            rubricatorsLayout.setVisibility(View.GONE);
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
        // Home/up closes the screen; true is returned for every item, so each selection counts as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Saves pendingContact only when the first grant result is PERMISSION_GRANTED, a
            // contact is pending and the permission check now passes; any exception is printed and
            // not rethrown.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingContact != null
                    && ensureContactsPermission(this)) {
                saveContact(pendingContact);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

}
