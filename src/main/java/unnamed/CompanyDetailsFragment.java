/*
 * Shows one company's details in a dialog. onViewCreated reads the company, exposition and novelty
 * ids and the space number from the arguments. It loads the company, an optional novelty, the
 * exposition and the exhibitor row from the SQLite database behind dbHelper, then calls bindData.
 * bindData fills the header, links, contact rows and map entry, then builds the persons, gallery,
 * rubricator, vacancy and linked-company lists. When noveltyId is positive the header shows the
 * novelty's image, name and description instead of the company's. These steps share the view and
 * data fields, so bindData and every loader need onViewCreated to have set them first.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Pattern;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import androidx.core.content.res.ResourcesCompat;

/**
 * Dialog fragment whose fields are filled in two stages: onAttach sets context, host, dbHelper and
 * mode, and onViewCreated sets the ids, the loaded records and the views. Helper listener classes
 * are built with this fragment as an argument.
 */
public class CompanyDetailsFragment extends BaseDialogFragment {
    public View rootView;
    /**
     * Stays at its default only until onViewCreated, which first sets 0 and then, when arguments
     * exist, the stored id or -1 if the key is missing.
     */
    public long companyId = -1L;
    /**
     * Remains -1 when newInstance got an expoId of zero or less, because the key is then never
     * written to the arguments.
     */
    public long expositionId = -1L;
    /**
     * A positive value switches the header to the novelty record; zero or negative shows the
     * company's own logo, name and description.
     */
    public long noveltyId = -1L;
    public MainFragmentInterface host;
    public TextView countryTextView;
    public ImageView flagImageView;
    public TextView companyNameTextView;
    public TextView descriptionTextView;
    public ImageView logoImageView;
    public Button moreButton;
    public NestedScrollView scrollView;
    public TextView showOnMapTextView;
    /**
     * Loaded by companyId in onViewCreated; when null, no views are looked up and nothing is
     * bound.
     */
    public Company company;
    public Novelty novelty;
    /**
     * First matching exhibitor row for this company at this exposition, or null. A null or empty
     * json hides the map entry and route bar, and a null value also hides linked companies and
     * rubricators.
     */
    public PageSchemeInfo exhibitor;
    public DatabaseHelper dbHelper;
    public Context context;
    public Button showOnMapButton;
    public Button routeAButton;
    public Button routeBButton;
    public View websiteContainer;
    public View phoneContainer;
    public View emailContainer;
    public View showOnMapContainer;
    public FavoriteListener callback;
    public View presContainer;
    public View videoContainer;
    public TextView presTextView;
    public TextView videoTextView;
    public TextView phoneTextView;
    public TextView websiteTextView;
    public TextView emailTextView;

    public TextView contactsTextView;
    /**
     * Read from AppSettings.instance both in onAttach and again in onViewCreated, so the later
     * value wins.
     */
    public AppSettings mode;
    public ConstraintLayout routeInfoContainer;
    /**
     * Read without null checks by bindData, loadPersons, loadRubricators and loadVacancies, which
     * all run only after onViewCreated has checked it is not null.
     */
    public EventConfig exposition;
    public RecyclerView compGalleryRecyclerView;

    public TextView vacancyListTextView;
    public RecyclerView vacanciesRecyclerView;
    public RecyclerView personsRecyclerView;
    public RecyclerView linkedCompaniesRecyclerView;
    public TextView linkedCompaniesTextView;
    public LinearLayout rubricatorsLayout;
    /**
     * Appended after a comma to the show-on-map label when not empty.
     */
    public String spaceNumber;

    public CheckBox favoriteCheckBox;

    /**
     * Person waiting to be written to the phone contacts; onRequestPermissionsResult saves it once
     * WRITE_CONTACTS is granted.
     */
    public PersonInfo pendingContact;

    public SpeakerListAdapter vacancyAdapter;

    public LinkedCompanyAdapter linkedAdapter;

    /**
     * Registered once per instance in the constructor; its results go to a CompanyDetailsCallback
     * bound to this fragment.
     */
    public final ActivityResultLauncher launcher;


    /**
     * Puts the ids into the arguments Bundle so the system can rebuild them after recreation.
     * exposition_id is written only for a positive expoId, so 0 or less is read back later as -1.
     * The callback is stored straight on the instance rather than in the Bundle.
     */
    public static CompanyDetailsFragment newInstance(final long companyId, final String spaceNumber, final int companyPosition, final long expoId, long noveltyId, FavoriteListener cb) {
        CompanyDetailsFragment f = new CompanyDetailsFragment();
        Bundle args = new Bundle();
        args.putLong("company_id", companyId);
        args.putString("space_number", spaceNumber);
        args.putInt("company_position", companyPosition);
        if (expoId > 0) {
            args.putLong("exposition_id", expoId);
        }
        args.putLong("novelty_id", noveltyId);
        f.setArguments(args);
        f.callback = cb;
        return f;
    }

    /**
     * AndroidX requires registerForActivityResult before the fragment reaches the created state,
     * so the launcher is registered in the constructor instead of in a lifecycle method.
     */
    public CompanyDetailsFragment() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        launcher = registerForActivityResult(contract, new CompanyDetailsCallback(this));
    }

    @Override
    public final void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
        this.context = activity;
        try {
            host = (MainFragmentInterface) activity;
            String dbKey=host.getDatabaseName();
            dbHelper = DatabaseHelper.getInstance(activity, dbKey);
            mode = AppSettings.instance;

        } catch (ClassCastException e) {
            StringBuilder builder = new StringBuilder();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, builder, " must implement MainFragmentInterface"));
        }
    }

    @Nullable
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container, Bundle savedInstanceState
    ) {
        // The inflated layout is cached in rootView, so a second onCreateView on the same instance
        // returns the same view instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_details, container, false);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // Only context and host are cleared; rootView and the other view fields keep their
        // references for the cached layout.
        super.onDestroyView();
        context = null;
        host = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Calling hasWriteContactsPermission here re-checks the grant. It returns true
                // without a new request because the permission is now held, and pendingContact
                // must also be set.
                if (pendingContact != null && hasWriteContactsPermission(context)) {
                    saveContact(pendingContact);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Set to 0 first so that a fragment with no arguments gets 0 rather than keeping the
        // field's -1 default.
        companyId = 0L;

        BaseBundle args = arguments;
        if (args != null) {
            companyId = args.getLong("company_id", -1L);
            args.getInt("company_position", -1);
            expositionId = args.getLong("exposition_id", -1L);
            spaceNumber = args.getString("space_number");
            noveltyId = args.getLong("novelty_id", -1L);
        }

        mode = AppSettings.instance;
        Button matchmakingButton = view.findViewById(R.id.matchmakingButton);
        matchmakingButton.setVisibility(View.GONE);

        // The same language code is passed to every DAO in this method and in the loaders, so all
        // records come back in one locale.
        String locale = AppSettings2.getInstance(context).getLanguage2();
        ExpoDatabase db = new ExpoDatabase(dbHelper.database, locale);
        company = db.loadCompany(companyId);

        PageSchemeInfo info = null;
        // Looks up the novelty by its _id; when no row matches, novelty becomes null even though
        // noveltyId is positive.
        if (noveltyId > 0) {
            SQLiteDatabase database = dbHelper.database;
            Cursor cursor = database.query("Novelty", null, "_id = ?", new String[]{String.valueOf(noveltyId)}, null, null, "_id");
            Novelty item = null;
            if (cursor.moveToFirst()) {
                item = ExpositionDao.noveltyFromCursor(cursor);
            }
            cursor.close();
            novelty = item;
        }

        // The exposition DAO gets the locale and the value 5 as built here; a missing exposition
        // stops all binding below.
        exposition = new ExpositionDao2(dbHelper.database, locale, 5).getExposition(expositionId);

        // Every view lookup, bindData and the favorite box sit inside this check. When either
        // record is missing, the inflated layout stays as declared in the resource.
        if (company != null && exposition != null) {
            SQLiteDatabase database = dbHelper.database;
            ExpoDatabase companyDao = new ExpoDatabase(database, AppSettings2.getInstance(context).getLanguage2());
            // Joins the exhibitor, its company and an optional favorite row. The LEFT JOIN makes
            // isFavorite that favorite row's expo_id, or null when there is none. Only the first
            // row of the result is read.
            Cursor exhibitorCursor = database.rawQuery("SELECT e.*, c.*, fc. expo_id as isFavorite FROM Exhibitors AS e INNER JOIN Companies AS c ON c._id = e.company_id LEFT JOIN FavCompanies AS fc ON e.company_id = fc.company_id WHERE e.exposition_id = "
                    + expositionId + " AND c._id = " + companyId, null);
            if (exhibitorCursor.moveToFirst()) {
                info = ExpositionDao.exhibitorFromCursor(exhibitorCursor, "");
                // The same cursor row also holds the Companies columns, so readCompany builds the
                // scheme's company from it without a second query.
                info.scheme = companyDao.readCompany(exhibitorCursor, "");
            }
            exhibitorCursor.close();
            exhibitor = info;

            phoneContainer = view.findViewById(R.id.phoneContainer);
            websiteContainer = view.findViewById(R.id.websiteContainer);
            emailContainer = view.findViewById(R.id.emailContainer);
            showOnMapContainer = view.findViewById(R.id.showOnMapContainer);
            presContainer = view.findViewById(R.id.presContainer);
            videoContainer = view.findViewById(R.id.videoContainer);
            presTextView = view.findViewById(R.id.presTextView);
            videoTextView = view.findViewById(R.id.videoTextView);

            phoneTextView = view.findViewById(R.id.phoneTextView);
            countryTextView = view.findViewById(R.id.countryTextView);
            flagImageView = view.findViewById(R.id.flagImageView);
            companyNameTextView = view.findViewById(R.id.companyNameTextView);
            descriptionTextView = view.findViewById(R.id.companyDescriptionTextView);
            logoImageView = view.findViewById(R.id.logoImageView);
            moreButton = view.findViewById(R.id.moreButton);
            scrollView = view.findViewById(R.id.scrollView);

            showOnMapTextView = view.findViewById(R.id.showOnMapTextView);

            websiteTextView = view.findViewById(R.id.websiteTextView);
            emailTextView = view.findViewById(R.id.emailTextView);

            contactsTextView = view.findViewById(R.id.contactsTextView);
            ProgressBar progressBar=view.findViewById(R.id.progressBar);

            personsRecyclerView = view.findViewById(R.id.personsRecyclerView);
            showOnMapButton = view.findViewById(R.id.showOnMapButton);
            rubricatorsLayout = view.findViewById(R.id.rubricatorsLinearLayout);
            compGalleryRecyclerView = view.findViewById(R.id.compGalleryRecyclerView);
            vacancyListTextView = view.findViewById(R.id.vacancyListTextView);
            vacanciesRecyclerView = view.findViewById(R.id.vacanciesRecyclerView);

            linkedCompaniesRecyclerView = view.findViewById(R.id.linkedCompaniesRecyclerView);
            linkedCompaniesTextView = view.findViewById(R.id.linkedCompaniesTextView);

            routeInfoContainer = view.findViewById(R.id.routeInfoContainerView);
            routeAButton=view.findViewById(R.id.aButton);
            routeBButton=view.findViewById(R.id.bButton);

            Toolbar toolbar = view.findViewById(R.id.toolbar);
            Menu menu = toolbar.getMenu();
            MenuItem buttonGroupMenuItem = menu.findItem(R.id.action_back);

            // Only the back action is handled: it closes the dialog and consumes the click. Any
            // other id returns false.
            buttonGroupMenuItem.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.action_back) {
                    dismiss();
                    return true;
                }
                return false;
            });

            // Runs after all view fields above are assigned, since bindData and the loaders it
            // calls use them directly.
            bindData();

            favoriteCheckBox = view.findViewById(R.id.checkBox);
            // The initial state is set before the listener is attached, so restoring a saved
            // favorite stores nothing. The listener stores the mark and tells callback, which is
            // held only in the field, not in the arguments, so it can be null.
            favoriteCheckBox.setChecked(company.favoriteExpositionIds.contains(expositionId));
            favoriteCheckBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(2, this));

            MenuItem3 exportType = MenuItem3.VCARDEXT;
            // Tags the inherited screen fields with the support-chat name and the exposition id.
            screenName = "SUPPORTChat";
            screenObjectId = expositionId;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Получаем диалог
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The show listener is set on the dialog itself, so it runs each time the dialog is shown
        // rather than once at creation.
        dialog.setOnShowListener(new ShowListenerSheet(this, 0));
        return dialog;
    }

    /**
     * Builds the contact from the person's post, email and mobile phone plus the company name in
     * the current language. With an avatar path, the photo is fetched as a bitmap from the API
     * host joined directly to that path. ContactPhotoTarget then gets all the fields, and this
     * method returns without inserting. Without an avatar, the contact is inserted at once with a
     * null photo.
     */
    public final void saveContact(PersonInfo pendingContact) {
        String position = pendingContact.post;
        String companyName = company.getName(AppSettings2.getInstance(context));
        String email = pendingContact.email;
        String mobilePhone = pendingContact.mobilePhone;

        String photoPath = pendingContact.avatar;
        if (!TextUtils.isEmpty(photoPath)) {
            ContactPhotoTarget target = new ContactPhotoTarget(this, pendingContact, position, companyName, email, mobilePhone, 1);
            RequestBuilder request = Glide.with(this).asBitmap().load(AppSettings2.getInstance(context).getApiHost() + photoPath);
            request.into(target);
            return;
        }
        // Both the mobile phone and the other phone of the person are passed, so each becomes a
        // separate number when present.
        ProgramsScreen.insertContact(context, pendingContact.getFullName(), mobilePhone, email, companyName, position, pendingContact.phone, null, true, true, true);
    }

    /**
     * Returns true only when WRITE_CONTACTS is already granted. Otherwise it requests the
     * permission with code 1 and returns false, whether or not a rationale should be shown. The
     * user's answer then arrives in onRequestPermissionsResult.
     */
    public final boolean hasWriteContactsPermission(Context context) {
        int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            if (getActivity() != null) {
                    boolean showRationale=ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CONTACTS);
                    if (showRationale) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 1);
                        return false;
                    }
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the display height in pixels minus the gap between the visible frame's top and the
     * content view's top. If that gap cannot be measured, 25dp is used instead. Any failure in the
     * outer part, such as no context or activity, returns 100.
     */
    public final int getVisibleHeight() {
        try {
        // Fallback gap in pixels: at density 2.0 this is Math.round(2.0 * 25) = 50.
        int defaultHeight = Math.round(context.getResources().getDisplayMetrics().density * 25);
        try {
            Rect r = new Rect();
            Window window = requireActivity().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        // Content top minus status bar top can be negative: a content top of 0 and a frame top of
        // 72 gives -72.
        defaultHeight = contentViewTop - statusBarHeight;
        }catch (Exception e){
        e.printStackTrace();
        }
        // Math.abs makes the gap positive, so -72 becomes 72; on a 1920-pixel display the result
        // is then 1920 - 72 = 1848.
        int toolbarHeight = Math.abs(defaultHeight);

        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int visibleHeight=metrics.heightPixels - toolbarHeight;
        return visibleHeight;
        }catch (Exception e){
        e.printStackTrace();
        return 100;
        }
    }

    /**
     * Fills every view from company, novelty, exhibitor and exposition. The whole body is one try
     * block, so an exception at any step skips all later steps, including the list loaders, and is
     * only printed.
     */
    public final void bindData() {
        try {
            AppSettings2 formatter = AppSettings2.getInstance(context);
            String baseUrl = formatter.getApiHost();

            String brochureUrl = company.image;
            String vector1 = company.logoUrl;

            String presUrl = company.linkPres;
            if (!TextUtils.isEmpty(presUrl)) {
                if (!presUrl.toLowerCase().startsWith("http://") && !presUrl.toLowerCase().startsWith("https://")) {
                    presUrl = baseUrl + presUrl;
                }
            }

            // Same rule as the presentation link; an empty or null value stays as is and hides the
            // video row later.
            String videoUrl = company.linkVideo;
            if (!TextUtils.isEmpty(videoUrl)) {
                if (!videoUrl.toLowerCase().startsWith("http://") && !videoUrl.toLowerCase().startsWith("https://")) {
                    videoUrl = baseUrl + videoUrl;
                }
            }

            if (brochureUrl != null) {
                if (!brochureUrl.toLowerCase().startsWith("http://")) {
                    brochureUrl.toLowerCase().startsWith("https://");
                }
            }

            if (vector1 != null) {
                if (!vector1.toLowerCase().startsWith("http://")) {
                    vector1.toLowerCase().startsWith("https://");
                }
            }

            // True means the header shows the company; false means it shows the novelty.
            boolean companyDetails = noveltyId <= 0;

            // For a novelty the logo becomes square: the constraint ratio is set to 1:1 and the
            // width is copied from the current height.
            if (noveltyId > 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) logoImageView.getLayoutParams();
                layoutParams.dimensionRatio = "1:1";
                layoutParams.width = layoutParams.height;
                logoImageView.setLayoutParams(layoutParams);
            }

            // In novelty mode this dereferences novelty, so a novelty id with no matching row
            // throws here and ends bindData through the outer catch.
            String logoUrl = (companyDetails) ? company.logoUrl : novelty.image;
            // A 7dp corner radius in pixels; at density 3.0 it is 21.
            int radius = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics())).intValue();
            if (!TextUtils.isEmpty(logoUrl)) {
                // Absolute URLs are loaded with center crop only. Relative paths get the API host
                // prefix and both center crop and rounded corners.
                if (logoUrl.toLowerCase().startsWith("http://") || logoUrl.toLowerCase().startsWith("https://")) {
                    Glide.with(this).load(logoUrl).centerCrop().into(logoImageView);
                } else {
                    Glide.with(this).load(baseUrl + logoUrl).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius))).into(logoImageView);
                }
                logoImageView.setVisibility(View.VISIBLE);
            } else {
                // With no image path the bundled placeholder is shown with the same crop and
                // corners, so the logo view is always visible.
                Glide.with(this).load(R.drawable.no_image).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius))).into(logoImageView);
                logoImageView.setVisibility(View.VISIBLE);
            }

            AppSettings2 helper = AppSettings2.getInstance(context);

            // pickLocalizedText gets the three language variants and chooses one for the current
            // settings. Novelty mode uses the novelty's description fields instead.
            String descriptionText = (companyDetails) ? helper.pickLocalizedText(company.descriptionRu, company.descriptionEn, company.descriptionLang3) :
                    helper.pickLocalizedText(novelty.description, novelty.descriptionEn, novelty.descriptionLang3);
            if (!TextUtils.isEmpty(descriptionText)) {
                // Html.fromHtml folds raw newlines into spaces, so each newline becomes <br/>
                // first to keep the line breaks; "a\nb" shows as two lines.
                String xx = descriptionText.replace("\n", "<br/>");
                descriptionTextView.setText(Html.fromHtml(xx));
                descriptionTextView.setVisibility(View.VISIBLE);
            } else {
                descriptionTextView.setVisibility(View.GONE);
            }

            String nameText = companyDetails ? company.getName(helper) : helper.pickLocalizedText(novelty.productName, novelty.productNameEn, novelty.productNameLang3);

            if (!TextUtils.isEmpty(nameText)) {
                // The name is also parsed as HTML, so tags or entities in it are rendered rather
                // than shown literally.
                companyNameTextView.setText(Html.fromHtml(nameText));
                companyNameTextView.setVisibility(View.VISIBLE);
            } else {
                companyNameTextView.setVisibility(View.GONE);
            }

            // The country row always comes from the company, even when the header shows a novelty.
            Integer countryId = company.countryId;
            if (countryId != null && countryId > 0) {
                String locale = AppSettings2.getInstance(context).getLanguage2();
                ExpoDatabase db = new ExpoDatabase(dbHelper.database, locale);
                ChipGroupItem country = db.loadDirectory(countryId);
                ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
                // The flag is looked up by drawable name, such as "country_7" for id 7.
                // getIdentifier returns 0 when no such drawable exists, and then the image view is
                // left unchanged.
                int flagId = context.getResources().getIdentifier("country_" + company.countryId, "drawable", context.getPackageName());
                if (flagId != 0) {
                    flagImageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), flagId, null));
                }
                // Clipping to the outline makes the flag follow the view's background shape.
                flagImageView.setClipToOutline(true);
                countryTextView.setText(country.getName(helper));
            } else {
                flagImageView.setVisibility(View.GONE);
                countryTextView.setVisibility(View.GONE);
            }


            // The button is always hidden; the clickable showOnMapContainer below is used for the
            // map action instead.
            showOnMapButton.setVisibility(View.GONE);

            if (TextUtils.isEmpty(presUrl)) {
                presContainer.setVisibility(View.GONE);
            } else {
                // The link label is fully underlined so it reads as a link, and a tap on the whole
                // container opens presUrl.
                String presText = getResources().getString(R.string.link_pres);
                SpannableString spannableString = new SpannableString(presText);
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);

                presTextView.setText(spannableString);
                presContainer.setOnClickListener(
                        new LinkClickListener(this, presUrl, 0));
                presContainer.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(videoUrl)) {
                videoContainer.setVisibility(View.GONE);
            } else {
                // Same pattern as the presentation row, with code 1 in LinkClickListener instead
                // of 0.
                String videoText = getResources().getString(R.string.link_video);
                SpannableString spannable = new SpannableString(videoText);
                spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
                videoTextView.setText(spannable);
                videoContainer.setOnClickListener(
                        new LinkClickListener(this, videoUrl, 1));
                videoContainer.setVisibility(View.VISIBLE);
            }

            // The map entry and route bar need an exhibitor with non-empty json. Whenever the
            // route bar is hidden, the scroll view's bottom padding is set to 0 and its other
            // paddings are kept.
            if (exhibitor == null || TextUtils.isEmpty(exhibitor.json)) {
                showOnMapContainer.setVisibility(View.GONE);
                routeInfoContainer.setVisibility(View.GONE);
                scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
            } else {
                // The route bar is shown only when the exposition has scheme routes, even if the
                // exhibitor itself has map data.
                boolean hasRouteInfo = !TextUtils.isEmpty(exposition.getSchemeRoutes(context));
                if (hasRouteInfo) {
                    routeInfoContainer.setVisibility(View.VISIBLE);

                } else {
                    routeInfoContainer.setVisibility(View.GONE);
                    scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), 0);
                }
                String showOnMapText = getResources().getString(R.string.exhibitor_show_on_map);
                // The label gets the space number after a comma, such as the resource text
                // followed by ", A-15".
                if (!TextUtils.isEmpty(spaceNumber)) {
                    showOnMapText+=", "+ spaceNumber;
                }
                SpannableString spannableString22 = new SpannableString(showOnMapText);
                spannableString22.setSpan(new UnderlineSpan(), 0, showOnMapText.length(), 0);

                showOnMapTextView.setText(spannableString22);
                showOnMapContainer.setVisibility(View.VISIBLE);
                // Each ClickHandler2 gets this fragment and a code. Codes 3, 4 and 5 are used for
                // the map row and the two route buttons, and codes 0, 1 and 2 below for More,
                // phone and email.
                showOnMapContainer.setOnClickListener(new ClickHandler2(this, 3));

                routeAButton.setOnClickListener(new ClickHandler2(this, 4));
                routeBButton.setOnClickListener(new ClickHandler2(this, 5));
            }

            // getLineCount returns 0 until the text view has a layout. On a first bind before
            // layout this takes the else branch. When there are more than 5 lines, for example 8,
            // only 3 are shown until expanded.
            if (descriptionTextView.getLineCount() > 5) {
                descriptionTextView.setMaxLines(3); // Display only 3 lines initially
            } else {
                moreButton.setVisibility(View.GONE); // Hide the "More" button if the content is short
            }

            // Posting defers the work to the view's message queue, after the pending layout pass,
            // when the real line count is known.
            descriptionTextView.post(new LayoutRunnable(this, 1));

            // The global layout listener runs again on every later layout of the tree, not just
            // once.
            descriptionTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                     new LayoutListener(5, this)
            );

            moreButton.setOnClickListener(new ClickHandler2(this, 0));


            if (!TextUtils.isEmpty(company.website)) {
                websiteTextView.setText(company.website);
                websiteContainer.setVisibility(View.VISIBLE);
            } else {
                websiteContainer.setVisibility(View.GONE);
            }

            // The phone row is underlined, linked and clickable as a whole; an empty phone hides
            // the row.
            if (!TextUtils.isEmpty(company.phone)) {
                String phoneNumber = company.phone;
                SpannableString spannableString = new SpannableString(phoneNumber);
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                phoneTextView.setText(spannableString);
                phoneContainer.setVisibility(View.VISIBLE);
                Pattern p = Pattern.compile(".*", Pattern.CASE_INSENSITIVE);
                Linkify.addLinks(phoneTextView, p, "tel://");
                phoneContainer.setOnClickListener(new ClickHandler2(this, 1));
            } else {
                phoneContainer.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(company.email)) {
                emailTextView.setText(company.email);
                emailContainer.setVisibility(View.VISIBLE);
                emailContainer.setOnClickListener(new ClickHandler2(this, 2));
            } else {
                emailContainer.setVisibility(View.GONE);
            }

            // Contacts are parsed as HTML with newlines turned into <br/> and then flattened with
            // toString. Styling is dropped but the line breaks are kept, and outer whitespace is
            // trimmed.
            String contactsCompanyText = helper.pickLocalizedText(company.contactsRu, company.contactsEn, company.contactsLang3);

            if (!TextUtils.isEmpty(contactsCompanyText)) {
                String xxx = Html.fromHtml(helper.pickLocalizedText(company.contactsRu, company.contactsEn, company.contactsLang3).replace("\n", "<br/>")).toString();
                contactsTextView.setText(xxx.trim());
            } else {
                contactsTextView.setVisibility(View.GONE);
            }


            // The loaders run in this order inside the same try, so an exception in one stops the
            // ones after it.
            loadPersons();

            loadGallery();

            loadRubricators();

            loadVacancies();

            loadLinkedCompanies();

            // Posted last, so it runs after the layout changes made by the loaders above.
            scrollView.post(new LayoutRunnable(this, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every gallery row of the company, newest _id first, into a 3-column grid. An empty
     * result still sets an empty adapter.
     */
    public final void loadGallery() {
        SQLiteDatabase database = dbHelper.database;
        String locale = AppSettings2.getInstance(context).getLanguage2();
        Cursor cursor = database.query("CompGallery", null, "comp_id = ?", new String[]{String.valueOf(companyId)}, null, null, "_id DESC");
        ArrayList<RowImageItem> items = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                items.add(RowImageItem.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        int columnsCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(context, columnsCount);
        compGalleryRecyclerView.setLayoutManager(layoutManager);
        compGalleryRecyclerView.setHasFixedSize(true);

        // Decorations accumulate on a RecyclerView, so spacing is added only when none exists; a
        // second call therefore does not double the gaps.
        if (compGalleryRecyclerView.getItemDecorationCount() == 0)
            compGalleryRecyclerView.addItemDecoration(new SpacingDecoration(18, this));

        GalleryAdapter adapter = new GalleryAdapter(context, items, new CompanyDetailsCallback(this));
        compGalleryRecyclerView.setAdapter(adapter);
    }

    /**
     * exhibitor.label is used as the list inside an SQL IN clause; a label "12,40" gives "_id IN
     * (12,40)". Rows come back ordered by _id, not by their order in the label. An empty label, or
     * no exhibitor, hides both the list and its title.
     */
    public final void loadLinkedCompanies() {
        String labels = exhibitor != null ? exhibitor.label : null;
        if (TextUtils.isEmpty(labels)) {
            linkedCompaniesRecyclerView.setVisibility(View.GONE);
            linkedCompaniesTextView.setVisibility(View.GONE);
        } else {
            SQLiteDatabase database = dbHelper.database;
            String locale = AppSettings2.getInstance(context).getLanguage2();
            ExpoDatabase dao = new ExpoDatabase(database, locale);

            Cursor cursor = database.query("Companies", null, LayoutInflaterHelper.concat("_id IN (", labels, ")"), null, null, null, "_id");
            ArrayList<Company> companies = new ArrayList<>();
            // moveToFirst on an empty cursor leaves it after the last row, so the isAfterLast
            // check skips reading.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                do {
                    Company speaker = dao.readCompany(cursor, "");
                    companies.add(speaker);
                } while (cursor.moveToNext());
            }
            cursor.close();
            int count = companies.size();
            // The adapter is still built and attached when nothing matched; only visibility
            // depends on the count.
            if (count > 0) {
                linkedCompaniesRecyclerView.setVisibility(View.VISIBLE);
                linkedCompaniesTextView.setVisibility(View.VISIBLE);
            } else {
                linkedCompaniesRecyclerView.setVisibility(View.GONE);
                linkedCompaniesTextView.setVisibility(View.GONE);
            }

            // The click callback gets the same list object that the adapter shows.
            CompanyDetailsCallback itemCallback = new CompanyDetailsCallback(this, companies);
            LinkedCompanyAdapter adapter = new LinkedCompanyAdapter();
            adapter.context = context;
            adapter.listener = itemCallback;
            adapter.items = companies;
            adapter.cornerRadius = BundleUtils.toPx(context, 1, 7.0F);
            AppSettings2 settings = AppSettings2.getInstance(context);
            adapter.settings = settings;
            adapter.baseUrl = settings.getApiHost();
            settings.getLanguage2();
            adapter.cardColor = context.getResources().getColor(R.color.card_background);
            linkedAdapter = adapter;

            // Linked companies use a 2-column grid with the same once-only spacing guard as the
            // gallery.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            linkedCompaniesRecyclerView.setLayoutManager(layoutManager);
            linkedCompaniesRecyclerView.setHasFixedSize(true);

            if (linkedCompaniesRecyclerView.getItemDecorationCount() == 0)
                linkedCompaniesRecyclerView.addItemDecoration(new SpacingDecoration(18, this));

            linkedCompaniesRecyclerView.setAdapter(linkedAdapter);
        }
    }

    /**
     * Lists the company's persons vertically. The exposition's matchmaking flag is passed to the
     * adapter, and clicks go to an ItemClickListener bound to this fragment.
     */
    public final void loadPersons() {
        personsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ArrayList<PersonInfo> personsList = company.getPersons();
        PersonListAdapter participantListAdapter = new PersonListAdapter(context, personsList, new ItemClickListener(this), exposition.showMatchmaking(context));
        personsRecyclerView.setAdapter(participantListAdapter);
    }

    /**
     * Rebuilds the rubric groups from scratch: one bold black title per parent directory and a
     * ChipGroup of white-text chips for its children. Any exception, including a non-numeric city
     * code, is only printed. The layout is left as far as it got.
     */
    public final void loadRubricators() {
        try {
            rubricatorsLayout.removeAllViews();
            String locale = AppSettings2.getInstance(context).getLanguage2();

            ExpositionDao2 db = new ExpositionDao2(dbHelper.database, 12);

            // cityCode is split on commas. Empty parts are skipped and the LinkedHashSet drops
            // repeats in first-seen order, so "4,,9,4" gives {4, 9}.
            String[] cityIdsSplit = exposition.cityCode.split(",");

            LinkedHashSet<Long> cityIds = new LinkedHashSet<>();
            for (String cityIdVal : cityIdsSplit) {
                if (!TextUtils.isEmpty(cityIdVal)) {
                    cityIds.add(Long.valueOf(cityIdVal));
                }
            }

            // Maps each parent directory id to the set of child ids assigned to this exhibitor for
            // the given cities; with no exhibitor the map is empty.
            HashMap<Long, HashSet<Long>> pappMap = exhibitor != null
                    ? db.getRubricatorsMap(exhibitor.version, exhibitor.id, cityIds)
                    : new HashMap<Long, HashSet<Long>>();

            if (pappMap.size() == 0) {
                rubricatorsLayout.setVisibility(View.GONE);
            } else {
                rubricatorsLayout.setVisibility(View.VISIBLE);
                // Key 3 is dropped after visibility was already decided, and key 0 is skipped
                // inside the loop.
                pappMap.remove(3L);

                AppSettings2 formatter = AppSettings2.getInstance(context);
                // This local shadows the dbHelper field, so the field must be reached as
                // this.dbHelper on this line.
                ExpoDatabase dbHelper = new ExpoDatabase(this.dbHelper.database, locale);

                // Starting id for the created ChipGroups; it is incremented per group so that each
                // group added here gets a distinct id.
                int topParentId = 13211;
                // 4dp in pixels, reused for chip padding; at density 2.0 it is 8.
                int dp4 = Float.valueOf(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4,
                        getResources().getDisplayMetrics())).intValue();
                for (Map.Entry<Long, HashSet<Long>> parentEntry : pappMap.entrySet()) {
                    long parentId = parentEntry.getKey();
                    if (parentId == 0L) continue;
                    ChipGroupItem parent = dbHelper.loadDirectory(parentEntry.getKey());
                    ArrayList<ChipGroupItem> children =
                            dbHelper.loadChildDirectoriesIn(parentEntry.getKey(), parentEntry.getValue());

                    // A parent whose child ids match no directories adds neither a title nor a
                    // group.
                    if (children.size() == 0) continue;

                    TextView rubricatorTextView = new TextView(context);
                    rubricatorTextView.setText(parent.getName(formatter));

                    // -1 is MATCH_PARENT, so titles and groups fill the layout's width.
                    LinearLayout.LayoutParams textViewParams
                            = new LinearLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams lpView
                            = new LinearLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);

                    lpView.bottomMargin = Float.valueOf(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 8,
                            getResources().getDisplayMetrics())).intValue();
                    textViewParams.bottomMargin = Float.valueOf(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 8,
                            getResources().getDisplayMetrics())).intValue();

                    rubricatorTextView.setLayoutParams(textViewParams);
                    rubricatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    rubricatorTextView.setTextColor(Color.parseColor("#000000")); // Устанавливает чёрный цвет
                    rubricatorTextView.setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_semibold)); // Устанавливает полужирный шрифт

                    rubricatorsLayout.addView(rubricatorTextView);

                    ChipGroup chipGroup = new ChipGroup(context, null);
                    chipGroup.setId(topParentId++);
                    chipGroup.setLayoutParams(lpView);

                    for (ChipGroupItem child : children) {
                        LinearLayout chip = new LinearLayout(context);

                        // Right and bottom padding on each chip's wrapper spaces the chips apart
                        // inside the group.
                        chip.setPadding(0, 0, dp4, dp4);

                        TextView textView = new TextView(context);
                        chip.addView(textView);

                        CustomMarginParams layoutParams = new CustomMarginParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        // Horizontal text padding is twice the vertical one, so at 4dp the chip
                        // text has 8dp on each side and 4dp above and below.
                        textView.setPadding(dp4 * 2, dp4, dp4 * 2, dp4); // Set text padding here

                        // These margins are raw pixels, not dp, so they do not scale with screen
                        // density.
                        layoutParams.setMargins(8, 8, 8, 8); // Set margins in px

                        LinearLayout.LayoutParams textViewParams1 = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                        textView.setLayoutParams(textViewParams1);
                        chip.setLayoutParams(layoutParams);

                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setText(child.getName(formatter));
                        textView.setBackground(this.context.getResources().getDrawable(R.drawable.background_rubricator_chip));

                        // Add the parent LinearLayout to ChipGroup
                        chipGroup.addView(chip);
                    }


                    rubricatorsLayout.addView(chipGroup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the program items linked to this company in the exposition and shows them with a
     * keyword directory map. The header and list are shown or hidden together by count, and the
     * adapter is attached even when the list is empty.
     */
    public final void loadVacancies() {
        vacancyListTextView.setText(getResources().getString(R.string.vacancies_of_company));

        AppSettings2 formatter = AppSettings2.getInstance(context);

        String locale = AppSettings2.getInstance(context).getLanguage2();
        ArrayList<ProgramItem> vacancies = new ExpositionDao(dbHelper.database, locale).getCompanyProgramItems(formatter, exposition.expoId, companyId);

        int vacanciesCount = vacancies.size();
        if (vacanciesCount > 0) {
            vacanciesRecyclerView.setVisibility(View.VISIBLE);
            vacancyListTextView.setVisibility(View.VISIBLE);
        } else {
            vacanciesRecyclerView.setVisibility(View.GONE);
            vacancyListTextView.setVisibility(View.GONE);
        }

        ExpoDatabase db = new ExpoDatabase(dbHelper.database, formatter.getLanguage2());
        // Directories under the exposition's keyword parents, keyed by id in insertion order,
        // which the adapter receives for its items.
        LinkedHashMap<Long, ChipGroupItem> map = db.loadDirectoriesByParents(exposition.keywordsCode, "_id");

        vacancyAdapter = new SpeakerListAdapter(context, vacancies, null, new ItemClickListener(this), true, false, map);

        vacanciesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        vacanciesRecyclerView.setAdapter(vacancyAdapter);
    }

}
