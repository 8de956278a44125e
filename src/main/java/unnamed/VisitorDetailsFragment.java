/*
 * Shows one visitor's record, read by the "visitorId" argument from the Visitors table, and lets
 * the user mark that visitor visited and queue a badge print. onAttach takes the host as
 * MainFragmentInterface and opens the database it names. onCreateView inflates the layout once and
 * binds the views, and onViewCreated fills them: header fields, contact cards switched on by
 * keywords in the visitor's note, and title/value rows for fixed fields and questionnaire answers.
 * Clicks go to VisitorDetailsClickListener with an integer code, and it calls back into the public
 * methods here. showPrintDialog calls markVisitorPrinted, which writes the database, starts the
 * upload service and refreshes the status views through updateVisitStatus.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.providers.PrintTask;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.json.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;

/**
 * The shared state is visitor, the has* flags parsed from its note, and the open dialog and timer;
 * click listeners built here read these fields when they fire.
 */
public class VisitorDetailsFragment extends BaseFragment2 {
    /**
     * The print dialog now on screen, or null; kept so a new dialog or onPause can dismiss it
     * first.
     */
    public AlertDialog dialog;
    public DatabaseHelper databaseHolder;
    /**
     * Set in onViewCreated from the visitor's note and read later by printBadge. Nothing here
     * resets them to false, so they only turn true.
     */
    public boolean hasWhatsapp = false;
    public boolean hasTelegram = false;
    public boolean hasEmail = false;
    public boolean hasMobile = false;
    public boolean hasPhone = false;
    public MainFragmentInterface listener;
    public TextView fullNameTextView;
    public TextView companyNameTextView, postTextView, postTitleTextView, companyTitleTextView;
    public TextView countryTextView, countryTitleTextView, cityTextView, cityTitleTextView;
    public TextView mobilephoneTextView, phoneTextView, emailTextView;
    public Button makeAnAppointmentButton;
    public ImageView avatarImageView;
    public View rootView;
    public LinearLayout anketLayout;
    public CardView whatsappContainer, telegramContainer, mobileContainer, phoneContainer, emailContainer;
    public TextView whatsappTextView, telegramTextView;
    /**
     * The loaded visitor. It is null when no row matches the id, or before onViewCreated has run.
     */
    public VisitorBadge visitor;
    public ImageButton addToContactsButton;
    /**
     * Counts down after a print dialog opens; it is cancelled and replaced on each new print.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set in onAttach and cleared in onDestroyView; onCreateView fills it again from the activity
     * when it is null.
     */
    public Context context;

    /**
     * If the host does not implement MainFragmentInterface, the cast fails and is only logged, so
     * listener and databaseHolder stay null.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            listener = (MainFragmentInterface) context;
            // The database file is the one the host names, so each host can point this screen at
            // its own database.
            databaseHolder = DatabaseHelper.getInstance(context, listener.getDatabaseName());
        } catch (ClassCastException e) {
            ErrorLogger.log(context + " must implement MainFragmentInterface");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After onDestroyView has cleared context and listener, a view recreated without a new
        // onAttach takes them from the activity. databaseHolder is not touched here and keeps its
        // value from onAttach.
        if (context == null) {
            context = getActivity();
            if (context instanceof MainFragmentInterface) listener = (MainFragmentInterface) context;
        }
        // The inflated view is kept across view recreation and inflated only the first time. The
        // lookups below run on every call and find the same views again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_visitor_details_sg, container, false);
        }

        anketLayout = rootView.findViewById(R.id.anketLinearLayout);
        avatarImageView = rootView.findViewById(R.id.avatarImageView);

        fullNameTextView = rootView.findViewById(R.id.fullnameTextView);
        companyNameTextView = rootView.findViewById(R.id.companyNameTextView);
        postTextView = rootView.findViewById(R.id.postTextView);
        postTitleTextView = rootView.findViewById(R.id.postTitleTextView);
        companyTitleTextView = rootView.findViewById(R.id.companyTitleTextView);

        addToContactsButton = rootView.findViewById(R.id.addToContactsButton);

        countryTitleTextView = rootView.findViewById(R.id.countryTitleTextView);
        countryTextView = rootView.findViewById(R.id.countryTextView);
        cityTitleTextView = rootView.findViewById(R.id.cityTitleTextView);
        cityTextView = rootView.findViewById(R.id.cityTextView);

        // email
        emailContainer = rootView.findViewById(R.id.emailContainer);
        emailTextView = rootView.findViewById(R.id.emailTextView);

        // whatsapp
        whatsappContainer = rootView.findViewById(R.id.whatsappContainer);
        whatsappTextView = rootView.findViewById(R.id.whatsappTextView);

        // telegram
        telegramContainer = rootView.findViewById(R.id.telegramContainer);
        telegramTextView = rootView.findViewById(R.id.telegramTextView);

        // mobilephone
        mobileContainer = rootView.findViewById(R.id.mobileContainer);
        mobilephoneTextView = rootView.findViewById(R.id.mobilephoneTextView);

        // phone
        phoneContainer = rootView.findViewById(R.id.phoneContainer);
        phoneTextView = rootView.findViewById(R.id.phoneTextView);

        makeAnAppointmentButton = rootView.findViewById(R.id.makeAnAppointmentButton);

        return rootView;
    }

    /**
     * After the view is destroyed, context and listener read as null until the view is created
     * again.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        context = null;
        listener = null;
    }

    /**
     * Up navigation returns to the visitor list with this visitor's id, or with 0 when none was
     * loaded. The method returns false even then, so the menu event is not consumed.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openVisitors(this.visitor != null ? this.visitor.visitorId : 0L);
            }
        }

        return false;
    }

    /**
     * The open print dialog is dismissed so it does not outlive the screen. Up navigation switched on in
     * onResume is switched off here.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (dialog != null) dialog.dismiss();
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(false);
        bar.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                printBadge();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the host's search while this screen shows, then sets the title and switches on Up
     * navigation, which onPause switches off again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (listener != null) listener.setSearchVisible(false);
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.setTitle(getResources().getString(R.string.fragment_visitor_details));
        bar.setDisplayHomeAsUpEnabled(true);
        bar.show();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // With no arguments nothing is loaded, and the views keep their layout defaults.
        if (getArguments() == null) return;

        setHasOptionsMenu(true);
        // Bundle.getLong returns 0 when the key is missing, so the query below then looks for id
        // 0.
        long visitorId = getArguments().getLong("visitorId");

        SQLiteDatabase db = databaseHolder.database;

        Cursor cursor = db.query("Visitors", null, "id = ?", new String[]{String.valueOf(visitorId)}, null, null, "id ASC");
        this.visitor = null;

        // Only the first matching row is read. extras holds the visitor's questionnaire answers,
        // looked up by questionnaire id further down.
        if (cursor.moveToFirst()) {
            visitor = ExpoDatabase.readVisitor(cursor);
            ExpositionDao2 target = new ExpositionDao2(db, 15);
            visitor.extras = target.getVisitorAvalsByCart(visitor.visitorId);
        }
        cursor.close();

        try {
            // 7 dp in pixels, for example 14 px at density 2.0; paddingPixel is computed again as
            // 10 dp before any row uses it.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int paddingPixel = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, displayMetrics)).intValue();
            // The API host is put in front of avatar paths that are not full URLs.
            String host = AppSettings2.getInstance(context).getApiHost();
            String lang = AppSettings2.getInstance(context).getLanguage2();
            String nickname = visitor != null ? visitor.nickname : null;
            String fullname = visitor != null ? visitor.getNameFirstOrder() : null;
            String address = null, country = null, city = null, phone = null, mobilephone = null, comment = null;
            String company_name = null, post = null;
            String email = null;

            addToContactsButton.setVisibility(View.GONE);
            if (visitor != null) {
                address = visitor.address;
                comment = visitor.comment;
                country = visitor.country;
                city = visitor.city;
                phone = visitor.phone;
                mobilephone = visitor.mobilePhone;
                company_name = visitor.company;
                post = visitor.post;
                email = visitor.email;
                // Each keyword is a case-insensitive substring test. A note of "Mobilephone,
                // WhatsApp" sets hasMobile, hasPhone and hasWhatsapp, because "PHONE" appears
                // inside "MOBILEPHONE".
                if (visitor.note != null) {
                    hasWhatsapp = visitor.note.toUpperCase().contains("WHATSAPP");
                    hasTelegram = visitor.note.toUpperCase().contains("TELEGRAM");
                    hasEmail = visitor.note.toUpperCase().contains("EMAIL");
                    hasMobile = visitor.note.toUpperCase().contains("MOBILE");
                    hasPhone = visitor.note.toUpperCase().contains("PHONE");
                }
            } else {
                // With no visitor, every contact card and the location rows are hidden, so only
                // the header placeholders are left.
                cityTitleTextView.setVisibility(View.GONE);
                cityTextView.setVisibility(View.GONE);
                countryTitleTextView.setVisibility(View.GONE);
                countryTextView.setVisibility(View.GONE);
                emailContainer.setVisibility(View.GONE);
                whatsappContainer.setVisibility(View.GONE);
                telegramContainer.setVisibility(View.GONE);
                mobileContainer.setVisibility(View.GONE);
                addToContactsButton.setVisibility(View.GONE);
                phoneContainer.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(nickname)) {
                // a relative avatar path is resolved against the API host
                if (nickname.toLowerCase().startsWith("http://") || nickname.toLowerCase().startsWith("https://")) {
                    Glide.with(context)
                            .load(nickname)
                            .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                            .into(avatarImageView);
                } else {
                    Glide.with(context)
                            .load(host + nickname)
                            .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                            .into(avatarImageView);
                }
            } else {
                // With no avatar path, a built-in placeholder drawable gets the same
                // center-crop-then-circle transform, so every avatar has the same shape.
                Glide.with(context)
                        .load(context.getDrawable(R.drawable.no_image))
                        .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                        .into(avatarImageView);
            }

            // fullname is null when no visitor was found, and the name view then shows empty text.
            fullNameTextView.setText(fullname);


            // Each value is shown or hidden together with its title view, so a title never appears
            // without its value.
            if (!TextUtils.isEmpty(post)) {
                postTextView.setText(post);
                postTextView.setVisibility(View.VISIBLE);
                postTitleTextView.setVisibility(View.VISIBLE);
            } else {
                postTextView.setVisibility(View.GONE);
                postTitleTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(company_name)) {
                companyNameTextView.setText(company_name);
                companyNameTextView.setVisibility(View.VISIBLE);
                companyTitleTextView.setVisibility(View.VISIBLE);
            } else {
                companyNameTextView.setVisibility(View.GONE);
                companyTitleTextView.setVisibility(View.GONE);
            }


            // Only the empty case changes visibility. A non-empty country or city relies on the
            // view still being visible from the layout.
            if (!TextUtils.isEmpty(country)) {
                countryTextView.setText(country);
            } else {
                countryTextView.setVisibility(View.GONE);
                countryTitleTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(city)) {
                cityTextView.setText(city);
            } else {
                cityTextView.setVisibility(View.GONE);
                cityTitleTextView.setVisibility(View.GONE);
            }

            // email
            if (hasEmail && !TextUtils.isEmpty(email)) {
                emailTextView.setText(email);
                Linkify.addLinks(emailTextView, Linkify.EMAIL_ADDRESSES);
            } else {
                emailContainer.setVisibility(View.GONE);
            }

            // whatsapp
            if (hasWhatsapp) {
                String location = mobilephone == null ? "" : mobilephone;
                if (!TextUtils.isEmpty(address))
                    location = address;

                location = location.replaceAll("[ (),.\n\r\t]", "");
                if (location.indexOf("+") == 0)
                    location = location.replaceAll("\\+", "");

                whatsappTextView.setText(location);
                // Code 0 tells the shared click listener to take the WhatsApp action for the text
                // shown.
                whatsappTextView.setOnClickListener(new VisitorDetailsClickListener(this, 0));
            } else {
                whatsappContainer.setVisibility(View.GONE);
            }

            // telegram
            if (hasTelegram) {
                String location = mobilephone == null ? "" : mobilephone;
                if (!TextUtils.isEmpty(comment))
                    location = comment;

                location = location.replaceAll("[ (),.\n\r\t]", "");
                if (location.matches("[0-9+]+")) {
                    if (location.indexOf("+") != 0)
                        location = "+" + location;
                }

                telegramTextView.setText(location);
                telegramTextView.setOnClickListener(new VisitorDetailsClickListener(this, 1));
            } else {
                telegramContainer.setVisibility(View.GONE);
            }

            // mobilephone
            if (hasMobile && !TextUtils.isEmpty(mobilephone)) {
                mobilephoneTextView.setText(mobilephone);

                Pattern pattern = Pattern.compile(".*", Pattern.CASE_INSENSITIVE);

                mobilephoneTextView.setMovementMethod(LinkMovementMethod.getInstance());
                Linkify.addLinks(mobilephoneTextView, Linkify.ALL);

                Linkify.addLinks(mobilephoneTextView, pattern, "tel:",
                        Linkify.sPhoneNumberMatchFilter,
                        Linkify.sPhoneNumberTransformFilter);
            } else {
                mobileContainer.setVisibility(View.GONE);
            }

            // Same handling as the mobile card, but for the landline field, switched on by the
            // "PHONE" keyword.
            if (hasPhone && !TextUtils.isEmpty(phone)) {
                phoneTextView.setText(phone);

                Pattern pattern = Pattern.compile(".*", Pattern.CASE_INSENSITIVE);

                phoneTextView.setMovementMethod(LinkMovementMethod.getInstance());
                Linkify.addLinks(phoneTextView, Linkify.ALL);

                Linkify.addLinks(phoneTextView, pattern, "tel:",
                        Linkify.sPhoneNumberMatchFilter,
                        Linkify.sPhoneNumberTransformFilter);
            } else {
                phoneContainer.setVisibility(View.GONE);
            }

            // The add-to-contacts listener (code 2) is attached while the button stays hidden.
            addToContactsButton.setVisibility(View.GONE);
            addToContactsButton.setOnClickListener(new VisitorDetailsClickListener(this, 2));

            // Rows are added again on each fill, so the old ones are removed first to avoid
            // duplicates.
            anketLayout.removeAllViews();

            // 10 dp of bottom padding under each value row, for example 30 px at density 3.0.
            paddingPixel = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics)).intValue();

            // The fixed fields come first, each pairing a string resource with a visitor field as
            // coded. Email and mobile also skip the "-" placeholder.
            if (!TextUtils.isEmpty(visitor.getAddress())) {
                addInfoRow(paddingPixel, context.getString(R.string.visitor_fullname), visitor.getAddress());
            }

            if (!TextUtils.isEmpty(visitor.postalCode)) {
                addInfoRow(paddingPixel, context.getString(R.string.visitor_company), visitor.postalCode);
            }

            if (!TextUtils.isEmpty(visitor.department)) {
                addInfoRow(paddingPixel, context.getString(R.string.visitor_post), visitor.department);
            }

            if (!TextUtils.isEmpty(visitor.email) && !visitor.email.equalsIgnoreCase("-")) {
                addInfoRow(paddingPixel, context.getString(R.string.visitor_email), visitor.email);
            }

            if (!TextUtils.isEmpty(visitor.mobilePhone) && !visitor.mobilePhone.equalsIgnoreCase("-")) {
                addInfoRow(paddingPixel, context.getString(R.string.visitor_mobile), visitor.mobilePhone);
            }

            // This DAO carries the current language and turns directory ids in answers into names.
            ExpoDatabase dao = new ExpoDatabase(db, AppSettings2.getInstance(context).getLanguage2());
            ExpositionDao2 target = new ExpositionDao2(db, 0);
            // The questionnaire list is taken for the id stored in visitor.updatedAt, the same
            // value showPrintDialog sends as expoId.
            ArrayList<Anket> anketList = target.getAnkets(false, visitor.updatedAt);

            for (Anket anket : anketList) {
                // The title is picked from three language variants according to the app settings.
                String title = AppSettings2.getInstance(context).pickLocalizedText(anket.title, anket.titleEn, anket.titleLang3);
                // Answers in extras are looked up by questionnaire id; a question with no stored
                // answer gives null.
                VisitorAval aval = (VisitorAval) visitor.extras.get(anket.id);
                String value = null;

                if (aval != null) {
                    // An answer with both value and valueOther empty adds no row.
                    if (TextUtils.isEmpty(aval.value) && TextUtils.isEmpty(aval.valueOther)) continue;
                    //значение от директории
                    if (anket.directoryId > 0 && aval.value != null && aval.value.matches("-?\\d+(\\.\\d+)?"))
                        value = TextUtils.join(", ", dao.loadDirectoriesAs(aval.value, AppSettings2.getInstance(context)));
                    else
                        value = aval.value;

                    // When the directory lookup gives nothing, or the value was empty, the
                    // free-text valueOther is shown instead.
                    if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(aval.valueOther))
                        value = aval.valueOther;
                } else {
                    // A question with no stored answer can still show a value when its name is
                    // speclabel1, speclabel2 or speclabel3, in any letter case; these are read
                    // from the visitor's fields of the same number.
                    if (anket.name.equalsIgnoreCase("speclabel1"))
                        value = this.visitor.specLabel1;
                    else if (anket.name.equalsIgnoreCase("speclabel2"))
                        value = this.visitor.specLabel2;
                    else if (anket.name.equalsIgnoreCase("speclabel3"))
                        value = this.visitor.specLabel3;
                }

                // Questions that end with no value are left out, so the list holds only answered
                // items.
                if (TextUtils.isEmpty(value)) continue;

                addInfoRow(paddingPixel, title, value);
            }

            // Code 3 is the appointment action; the block below decides whether the button shows
            // at all.
            makeAnAppointmentButton.setOnClickListener(new VisitorDetailsClickListener(this, 3));

            // The appointment button can become visible only if the host is MainActivity, the
            // current user differs from visitor.createdAt, the event settings exist, and
            // VISITORS.MATCHMAKING_ENABLED equals "true" in any letter case.
            if (getActivity() instanceof MainActivity) {
                long showId = listener.getCurrentUser();
                if (showId != visitor.createdAt) {
                    // Reads the exposition for visitor.updatedAt and its menu settings, whose json
                    // holds a VISITORS section with the matchmaking switch.
                    ExpositionDao2 dao2 = new ExpositionDao2(db, AppSettings2.getInstance(context).getLanguage2(), 5);
                    EventConfig exposition = dao2.getExposition(this.visitor.updatedAt);
                    EventSettings params = exposition.getMenuConfig(context);
                    if (params != null) {
                        JSONObject alljson = (JSONObject) params.json;

                        MenuItem3 ParameterName = MenuItem3.VCARDEXT;
                        boolean MATCHMAKING_ENABLED = false;
                        try {
                            if (alljson.has("VISITORS")) {
                                // Exception happens in this line If the key "MATCHMAKING_ENABLED" does not exist.
                                MATCHMAKING_ENABLED = alljson.getJSONObject("VISITORS").getString("MATCHMAKING_ENABLED").equalsIgnoreCase("true");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If the VISITORS section or its key is missing, the flag stays false and
                        // the button is hidden.
                        makeAnAppointmentButton.setVisibility(MATCHMAKING_ENABLED ? View.VISIBLE : View.GONE);
                    } else makeAnAppointmentButton.setVisibility(View.GONE);
                } else makeAnAppointmentButton.setVisibility(View.GONE);
            } else makeAnAppointmentButton.setVisibility(View.GONE);

            // Status views are filled last and inside the try, so an exception anywhere above
            // skips them.
            updateVisitStatus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        MenuItem3 ParameterName = MenuItem3.VCARDEXT;
        // These inherited fields are set after the try, so they hold this screen's name and the
        // requested id even when loading failed.
        screenName = "VISITORSDetails";
        screenObjectId = visitorId;
    }

    /**
     * Adds one title/value pair to the end of anketLayout: a light title in the hint colour, then
     * a bold value whose bottom padding separates it from the next pair. Both views are hidden
     * from accessibility services.
     */
    public final void addInfoRow(int paddingPixel, String title, String value) {

        TextView tv = new TextView(this.context);
        tv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        tv.setText(title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        tv.setTypeface(ResourcesCompat.getFont(this.context, R.font.montserrat_light));
        tv.setLayoutParams(lp);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(this.context.getResources().getColor(R.color.text_hint_color));

        anketLayout.addView(tv);

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv = new TextView(this.context);
        tv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        tv.setLayoutParams(lp);
        tv.setText(value);
        tv.setTextColor(this.context.getResources().getColor(R.color.defaultTextColor));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTypeface(ResourcesCompat.getFont(this.context, R.font.montserrat_medium), Typeface.BOLD);
        // Any URL, email address or phone number inside the value becomes a tappable link.
        if (!TextUtils.isEmpty(value)) Linkify.addLinks(tv, Linkify.ALL);
        tv.setPadding(0, 0, 0, paddingPixel);

        anketLayout.addView(tv);
    }

    /**
     * Collects the visitor's name, phones, email, company and post, plus the avatar as a bitmap,
     * and hands them to ProgramsScreen.insertContact with the three contact flags taken from the
     * note. visitor.phone is passed in the affilation position.
     */
    public final void printBadge() {
        String name = visitor.getNameFirstOrder();
        String phone = visitor.mobilePhone;
        String email = visitor.email;
        String company = visitor.company;
        String post = visitor.post;
        String affilation = visitor.phone;

        // Builds the drawing cache first so that getDrawingCache returns the bitmap of the avatar
        // as it is shown now.
        avatarImageView.buildDrawingCache();
        Bitmap photo = avatarImageView.getDrawingCache();

        ProgramsScreen.insertContact(this.context, name, phone, email, company, post, affilation, photo, hasMobile, hasPhone, hasEmail);
    }

    /**
     * Computes whether the visitor counts as visited and redraws the status label and the visit
     * button from that. It runs at the end of onViewCreated and again after each
     * markVisitorPrinted.
     */
    public final void updateVisitStatus() {
        Button editButton = rootView.findViewById(R.id.editButton);
        MaterialButton visitStatusButton = rootView.findViewById(R.id.visitStatusButton);
        MaterialButton printButton = rootView.findViewById(R.id.printButton);
        SQLiteDatabase db = databaseHolder.database;
        ExpoDatabase dao = new ExpoDatabase();
        dao.db = db;
        String lang = AppSettings2.getInstance(context).getLanguage2();
        ExpoDatabase dao1 = new ExpoDatabase(db, lang);

        // Code 4 is the edit action.
        editButton.setOnClickListener(new VisitorDetailsClickListener(this, 4));

        boolean isVisited;
        // The visitor counts as visited when AutoprintCart has any row whose card_guid equals the
        // badge code, or when visitor.synced is set.
        Cursor c1 = db.rawQuery("select count(*) from AutoprintCart as cnt where card_guid =?", new String[]{String.valueOf(visitor.badgeCode)});
        isVisited = c1.moveToFirst() && c1.getInt(0) > 0;
        c1.close();
        isVisited = isVisited || visitor.synced;

        // isVisited is fixed inside each listener when it is built, so the print (5) and status
        // (6) listeners are rebuilt on every call to see the new state.
        printButton.setOnClickListener(new VisitorDetailsClickListener(this, isVisited, dao1, dao, 5));
        visitStatusButton.setOnClickListener(new VisitorDetailsClickListener(this, isVisited, dao1, dao, 6));

        TextView visitorStatusTextView = rootView.findViewById(R.id.visitorStatusTextView);
        TextView visitTextView = rootView.findViewById(R.id.visitTextView);
        // определяем статус посетителя
        SQLiteDatabase db1 = databaseHolder.database;
        lang = AppSettings2.getInstance(context).getLanguage2();
        ExpoDatabase objectDao = new ExpoDatabase(db1, lang);
        // The status name comes from the directory entry whose id is printCount, and its colour
        // from VisitorBadge.statusColor. With no entry found, the label keeps its previous text
        // and tint.
        ChipGroupItem statusDirectory = objectDao.loadDirectory(this.visitor.printCount);
        if (statusDirectory != null) {
            visitorStatusTextView.setText(statusDirectory.getName(AppSettings2.getInstance(this.context)));
            visitorStatusTextView.setBackgroundTintList(ContextCompat.getColorStateList(this.context, VisitorBadge.statusColor(this.visitor.printCount)));
        }

        // For a visited visitor, the button takes the cancel-mark colour and text and the
        // "visited" line shows. Otherwise the button offers to mark the visitor, in the primary
        // colour, and the line is hidden.
        if (isVisited) {
            visitStatusButton.setText(context.getResources().getString(R.string.sg_visitor_marked_visited));
            visitStatusButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.sgVisitorCancelVisitMark));
            visitTextView.setText(context.getResources().getString(R.string.sg_visitor_status_visited));
            visitTextView.setVisibility(View.VISIBLE);
        } else {
            visitStatusButton.setText(context.getResources().getString(R.string.sg_visitor_mark_as_visited));
            visitStatusButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorPrimary));
            visitTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a PrintTask from the visitor, records the visitor as printed, queues the task with
     * PrinterManager, then opens a confirmation dialog that a timer dismisses.
     */
    public final void showPrintDialog(ExpoDatabase visitorDao, ExpoDatabase cartDao) {
        PrintTask element = new PrintTask();

        element.fullName = this.visitor.getFullName();

        element.firstName = this.visitor.firstName;
        element.secondName = this.visitor.middleName;
        element.lastName = this.visitor.lastName;

        element.visitorId = this.visitor.visitorId;
        element.statusId = this.visitor.printCount;
        element.company = this.visitor.company;
        element.code = this.visitor.getBadgeCode();
        element.expoId = this.visitor.updatedAt;

        String lang = AppSettings2.getInstance(context).getLanguage2();
        ExpoDatabase dao = new ExpoDatabase(this.databaseHolder.database, lang);
        ChipGroupItem statusDirectory = dao.loadDirectory(this.visitor.printCount);
        // Without a matching directory entry, the status name falls back to a fixed visitor label,
        // which also goes into printData.
        if (statusDirectory != null)
            element.statusName = statusDirectory.title;
        else
            element.statusName = "Посетитель";

        element.printData = this.visitor.toJson(element.statusName);

        Context context = this.context;
        DatabaseHelper holder = this.databaseHolder;
        SQLiteDatabase db = holder.database;
        PrinterManager printer = PrinterManager.getInstance(context, holder, new ExpoDatabase(db), new ExpositionDao2(db, 7));

        // The visitor is marked printed before the task is queued, so the status views already
        // read visited when the dialog opens.
        markVisitorPrinted(visitorDao, cartDao);
        printer.insertPrintTask(element);

        // Dismissing any earlier dialog first means only one confirmation shows at a time.
        if (dialog != null) dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View layout = getLayoutInflater().inflate(R.layout.dialog_print_with_preview, null);
        builder.setView(layout);
        ImageView imageView = layout.findViewById(R.id.imageView);

        TextView resolutionTextView = layout.findViewById(R.id.resolutionTextView);
        resolutionTextView.setText(getResources().getString(R.string.sg_registration_registration_success_message));
        Button closeButton = layout.findViewById(R.id.closeButton);
        // Code 7 is the close action for this dialog.
        closeButton.setOnClickListener(new VisitorDetailsClickListener(this, 7));

        try {
            AppModule settings = new AppModule(this.context, 5);
            settings.loadUserProfile();

            HashSet<String> accountNames = new HashSet<>();
            accountNames.add("user.alpha");
            accountNames.add("user.bravo");
            accountNames.add("user.charlie");
            accountNames.add("user.delta");
            accountNames.add("user.echo");
            accountNames.add("user.foxtrot");
            accountNames.add("user.hotel");
            try {
                new JSONObject("{ \"LastName\": \"Иванов\", \"FirstName\": \"Пётр\", \"Company\": \"ООО Ромашка\",\"printTaskId\":"
                        + element.id + " }");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The preview image is hidden only when the profile load above succeeds; if it throws,
            // the image keeps its layout visibility.
            imageView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The shown dialog is kept in the field so that onPause and the next print can dismiss it.
        dialog = builder.show();

        // Cancelling the earlier timer leaves a single countdown, tied to the newest dialog.
        if (countDownTimer != null) countDownTimer.cancel();

        countDownTimer = new DismissTimer(this, 1).start();
    }

    /**
     * Marks the visitor as synced and saves the row, adds a check-in row to AutoprintCart, asks
     * ServiceDranomexApi to upload data, and redraws the status views. The check-in time uses the
     * "yyyy-MM-dd HH:mm:ss" format in the device's default time zone.
     */
    public final void markVisitorPrinted(ExpoDatabase visitorDao, ExpoDatabase cartDao) {
        final Date currentTime = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String currentDateTime = sdf.format(currentTime);

        String guid = this.visitor.badgeCode;
        String lang = AppSettings2.getInstance(context).getLanguage2();

        Long expoId = this.visitor.updatedAt;
        this.visitor.synced = true;

        // replace deletes any Visitors row that conflicts and inserts the new values, so the saved
        // row carries synced = true.
        visitorDao.db.replace("Visitors", null, ExpoDatabase.visitorValues(visitor));

        ContentValues values = new ContentValues();
        values.put("expo_id", expoId);
        values.put("card_guid", guid);
        values.put("datecheck", currentDateTime);
        values.put("lang", lang);
        values.put("printzone", 1);
        // CONFLICT_REPLACE swaps out a clashing cart row instead of failing. If the insert fails,
        // it returns -1 rather than throwing, and synced alone still makes updateVisitStatus
        // report visited.
        cartDao.db.insertWithOnConflict("AutoprintCart", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        // The upload is started as a service with the UPLOAD_DATA command and runs apart from this
        // screen.
        Intent serviceIntent = new Intent(this.context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA");
        this.context.startService(serviceIntent);

        updateVisitStatus();
    }
}
