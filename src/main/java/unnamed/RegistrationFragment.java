package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SelfRegistrationActivity;
import com.dranomex.leader.eventreg.providers.PrintTask;
import com.dranomex.leader.eventreg.ui.GradientButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

/**
 * Расширенная рега 9го типа
 */
@SuppressWarnings({"unchecked", "SqlResolve", "SqlNoDataSourceInspection", "rawtypes"})
public class RegistrationFragment extends BaseFragment2 {


    // Packs the five values into the argument bundle under fixed keys that onViewCreated reads
    // back, so a key renamed here must be renamed there too. An empty or null cardKey means a new
    // registration; any other value opens the form in edit mode.
    public static RegistrationFragment newInstance(long expoId, String cardKey, String msgRu, String msgEn, String msgLang3) {

        Bundle args = new Bundle();
        args.putLong("expoId", expoId);
        args.putString("cart_key_full", cardKey);
        args.putString("msg_ru", msgRu);
        args.putString("msg_en", msgEn);
        args.putString("msg_lang3", msgLang3);

        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Each launcher gets its own UrlResultCallback instance; urlLauncher is the one openUri uses.
    public final ActivityResultLauncher galleryLauncher;
    public final ActivityResultLauncher scanLauncher;
    public final ActivityResultLauncher urlLauncher;

    // The launchers are registered in the constructor because AndroidX requires
    // registerForActivityResult to be called before the fragment is created; registering later
    // throws.
    public RegistrationFragment() {
        ActivityResultContracts.StartActivityForResult galleryContract = new ActivityResultContracts.StartActivityForResult();
        galleryLauncher = registerForActivityResult(galleryContract, new UrlResultCallback(this));
        ActivityResultContracts.StartActivityForResult scanContract = new ActivityResultContracts.StartActivityForResult();
        scanLauncher = registerForActivityResult(scanContract, new UrlResultCallback(this));
        ActivityResultContracts.StartActivityForResult urlContract = new ActivityResultContracts.StartActivityForResult();
        urlLauncher = registerForActivityResult(urlContract, new UrlResultCallback(this));
    }

    // Starts an ACTION_VIEW intent for the URI through urlLauncher, so any result comes back to
    // that launcher's UrlResultCallback.
    public static void openUri(RegistrationFragment registrationFragment, Uri uri, boolean useInternalBrowser) {
        try {
            // Custom tabs (androidx.browser) are not in the build, so both ways open the browser.
            registrationFragment.urlLauncher.launch(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app can handle the URI; the error is only printed and the
            // call returns normally.
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            callback = (RegistrationCallback) context;
            databaseHolder = DatabaseHelper.getInstance(context, callback.getDatabaseName());
        } catch (ClassCastException e) {
            StringBuilder builder = new StringBuilder();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, builder, " must implement RegistrationCallback"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_self_registration, container, false);
        }
        return rootView;
    }

    @Override
    public final void onDetach() {
        // Drops the host references when detached; any code running after this sees a null context
        // and callback.
        super.onDetach();
        context = null;
        callback = null;
    }

    @Override
    public final void onPause() {
        // Dismisses the open dialog so it does not outlive the paused screen.
        super.onPause();
        toString();
        AlertDialog alertDialog = dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActionBar titleBar = ((ActionBarProvider)getActivity()).getSupportActionBar();
        EventSettings menuSettings = callback.getMenuConfig();
        if (menuSettings != null) {
            titleBar.setTitle(((LocalizedTitles) ((HashMap) menuSettings.titles).get(MenuItem3.REGISTRATION))
                    .getTitle(Language.fromContext(context), context));
        } else {
            titleBar.setTitle(getResources().getString(R.string.main_menu_item_registration));
        }
        titleBar.setDisplayHomeAsUpEnabled(true);
        titleBar.show();
        requestBarcodes();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        registrationButton = (GradientButton) view.findViewById(R.id.registrationButton);
        Bundle arguments = this.arguments;
        if (arguments != null) {
            cartKey = arguments.getString("cart_key_full");
            arguments.getString("msg_ru");
            arguments.getString("msg_en");
            arguments.getString("msg_lang3");
            expoId = arguments.getLong("expoId");
        }
        // Everything below needs a positive exposition id; with none, the views, adapter and
        // barcodePolicy are not assigned.
        if (expoId > 0L) {
            screenName = "SelfRegistration";
            screenObjectId = expoId;
            recyclerView = (RecyclerView) view.findViewById(R.id.selfRegistrationRecyclerView);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            SQLiteDatabase database = databaseHolder.database;
            String language = AppSettings2.getInstance(context).getLanguage2();
            // barcodePolicy holds the exposition config; later code asks it whether the barcode
            // pool and printing are disabled and reads its companyId.
            barcodePolicy = new ExpositionDao2(database, language, 5).getExposition(expoId);
            registrationButton.setOnClickListener(new ViewClickHandler(23, this));
            // An empty cart key labels the button for a new registration; otherwise it saves an
            // edit.
            if (TextUtils.isEmpty(cartKey)) {
                registrationButton.setText(R.string.sg_registration);
            } else {
                registrationButton.setText(R.string.save);
            }

            // Заранее раскладываем WebView под размер бейджа
            int width = BundleUtils.toPx(context, 1, 640.0F);
            int height = BundleUtils.toPx(context, 1, 360.0F);
            WebView webView = (WebView) rootView.findViewById(R.id.webView);
            webView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            webView.layout(0, 0, width, height);
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache(false);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // onViewCreated can run again on the reused rootView, and the count check stops a
            // second spacing decoration from stacking on the same list.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacingDecoration(12, this));
            }

            AppSettings settings = AppSettings.getInstance(context);
            SQLiteDatabase fieldsDb = databaseHolder.database;
            AppSettings2.getInstance(context).getLanguage2();
            ExpositionDao2 fieldsDao = new ExpositionDao2(fieldsDb, 0);
            SQLiteDatabase optionsDb = databaseHolder.database;
            String optionsLanguage = AppSettings2.getInstance(context).getLanguage2();
            ExpoDatabase expoDatabase = new ExpoDatabase(optionsDb, optionsLanguage);
            // The adapter gets separate DAO instances for the fields and the option directories,
            // plus a RegistrationHost that routes its actions back to this fragment.
            adapter = new SelfRegistrationAdapter(context, Long.valueOf(expoId), fieldsDao, expoDatabase, new RegistrationHost(this));
            recyclerView.setAdapter(adapter);

            // Edit mode: the visitor is looked up by cart_guid and, if found, its data is copied
            // into the anket items before the list is refreshed.
            if (!TextUtils.isEmpty(cartKey)) {
                SQLiteDatabase visitorsDb = databaseHolder.database;
                AppSettings2.getInstance(context).getLanguage2();
                Cursor cursor = visitorsDb.query("Visitors", null, "cart_guid = ? ", new String[]{String.valueOf(cartKey)}, null, null, null);
                VisitorBadge visitor;
                // Only the first matching row is used; no row leaves visitor null and the form
                // stays blank.
                if (cursor.moveToFirst()) {
                    visitor = ExpoDatabase.readVisitor(cursor);
                } else {
                    visitor = null;
                }
                cursor.close();

                if (visitor != null) {
                    SQLiteDatabase answersDb = databaseHolder.database;
                    AppSettings2.getInstance(context).getLanguage2();
                    ExpositionDao2 answersDao = new ExpositionDao2(answersDb, 15);
                    Cursor registrationCursor = databaseHolder.database
                            .query("Registrations", null, "card_key = ? ", new String[]{cartKey}, null, null, null);
                    if (registrationCursor.moveToFirst()) {
                        ExpoDatabase.readCard(registrationCursor);
                    }
                    registrationCursor.close();

                    SQLiteDatabase statusDb = databaseHolder.database;
                    String statusLanguage = AppSettings2.getInstance(context).getLanguage2();
                    ExpoDatabase options = new ExpoDatabase(statusDb, statusLanguage);
                    // Answers are keyed by field id; each carries option ids in value and free
                    // text in valueOther.
                    HashMap answers = answersDao.getVisitorAvalsByCart(visitor.visitorId);

                    // Заполняем поля анкеты данными найденного посетителя
                    for (Object item : adapter.items) {
                        Anket field = (Anket) item;
                        AbstractCollection selectedOptions = field.selectedOptions;
                        HashSet selectedIds = field.selectedIds;
                        // Fixed-name fields are filled straight from the visitor columns; names
                        // are compared without regard to case.
                        if (field.name.equalsIgnoreCase("email")) {
                            field.value = visitor.email;
                            continue;
                        }
                        if (field.name.equalsIgnoreCase("firstname")) {
                            field.value = visitor.firstName;
                            continue;
                        }
                        if (field.name.equalsIgnoreCase("secondname")) {
                            field.value = visitor.middleName;
                            continue;
                        }
                        if (field.name.equalsIgnoreCase("lastname")) {
                            field.value = visitor.lastName;
                            continue;
                        }
                        if (field.name.equalsIgnoreCase("company")) {
                            field.value = visitor.company;
                            continue;
                        }
                        // The status field is single choice: its selection is cleared and replaced
                        // by the id stored in printCount, together with the directory item loaded
                        // for that id.
                        if (field.name.equalsIgnoreCase("visitor_status_id")) {
                            long statusId = visitor.printCount;
                            ChipGroupItem status = options.loadDirectory(statusId);
                            selectedIds.clear();
                            selectedIds.add(statusId);
                            selectedOptions.clear();
                            selectedOptions.add(status);
                            continue;
                        }
                        // Both spellings of the phone field take the visitor's phone; every other
                        // field is filled from its saved answer, and skipped when there is none.
                        if (!field.name.equalsIgnoreCase("mobilephone") && !field.name.equalsIgnoreCase("mobile_phone")) {
                            VisitorAval answer = (VisitorAval) answers.get(field.id);
                            if (answer == null) {
                                continue;
                            }
                            String optionIds = answer.value;
                            String text = answer.valueOther;
                            // Free text wins over option ids: when valueOther is non-empty the ids
                            // are ignored.
                            if (!TextUtils.isEmpty(text)) {
                                field.value = text;
                                continue;
                            }
                            if (!TextUtils.isEmpty(optionIds)) {
                                // Each comma-separated part that parses as a long is selected,
                                // with its directory item added when one exists; a part that does
                                // not parse becomes the field text. For example "12,abc,7" selects
                                // ids 12 and 7 and sets the value to abc.
                                for (String part : optionIds.split(",")) {
                                    try {
                                        long optionId = Long.parseLong(part);
                                        selectedIds.add(optionId);
                                        ChipGroupItem option = options.loadDirectory(optionId);
                                        if (option != null) {
                                            selectedOptions.add(option);
                                        }
                                    } catch (NumberFormatException e) {
                                        field.value = part;
                                    }
                                }
                            }
                        } else {
                            field.value = visitor.mobilePhone;
                        }
                    }
                    // One full refresh after all items are filled.
                    adapter.notifyDataSetChanged();
                }
            }

            // The insets listener is installed only when the host is SelfRegistrationActivity.
            if (getActivity() instanceof SelfRegistrationActivity) {
                WeakHashMap viewMap = ViewRegistry.views;
                ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new UrlResultCallback(this));
            }
        }
    }

    // Validates the anket items, then writes a new registration or updates the edited one in
    // Registrations, CodeUserProfiles and Visitors, plus ManagerMeets for new ones and JournalSg
    // for edits, queues a badge print and starts a sync. It returns early with a dialog when a new
    // registration's email already belongs to a visitor of this exposition, and ends with the
    // required-fields dialog when validation fails.
    public final void saveRegistration(ArrayList localItems) {
        String keyValue;

        // Maps each field name to the text it will be saved as; the later lookups by name read
        // from here.
        HashMap content = new HashMap<>();
        Anket email = null;
        Anket phone = null;
        String emailValue = null;
        String phoneValue = null;
        Long statusId = null;
        boolean success = true;
        // Both indexes start at -1 and grow by one per item until their field is found, so they
        // end at that field's list position; with no such field they end at the last item visited.
        int emailIndex = -1;
        int phoneIndex = -1;
        // index counts the fields that passed, so at a break it equals the position of the first
        // failing required field.
        int index = 0;

        for (Object item : localItems) {
            Anket field = (Anket) item;
            // Only the first field named email is taken; after that its index stops moving.
            if (emailValue == null) {
                emailIndex++;
                if (field.name.equalsIgnoreCase("email")) {
                    emailValue = field.value;
                    email = field;
                }
            }
            HashSet checkedIds = field.selectedIds;
            if (field.name.equalsIgnoreCase("visitor_status_id") && !checkedIds.isEmpty()) {
                // Takes any one selected id. If the status field has no selection, the status
                // stays unset and the required check below handles the field.
                statusId = (Long) checkedIds.iterator().next();
            }
            if (phoneValue == null) {
                phoneIndex++;
                if (field.name.equalsIgnoreCase("mobilephone") || field.name.equalsIgnoreCase("mobile_phone")) {
                    phoneValue = field.value;
                    phone = field;
                }
            }
            // Fields with a selection are saved as their ids joined by commas in set order, for
            // example ids 3 and 8 give "3,8"; other fields are saved as their text.
            if (checkedIds.size() > 0) {
                keyValue = TextUtils.join(",", checkedIds);
            } else {
                keyValue = field.value;
            }
            content.put(field.name, keyValue);
            // The loop stops at the first required field with neither a selection nor text; that
            // field is flagged, the list scrolls to it and the items after it are not collected.
            if (field.required) {
                if (checkedIds.size() > 0 || !TextUtils.isEmpty(field.value)) {
                    index++;
                    field.hasError = false;
                } else {
                    field.hasError = true;
                    recyclerView.scrollToPosition(index);
                    success = false;
                    break;
                }
            } else {
                index++;
            }
        }

        // Every saved record is tagged with registration type 9.
        content.put("regtype", "9");

        SQLiteDatabase db = databaseHolder.database;
        AppSettings2.getInstance(context).getLanguage2();

        // A single dash marks the email or phone as deliberately left out: that field then skips
        // the format check and, for email, the duplicate lookup.
        boolean emailAbsent = "-".equals(emailValue);
        boolean phoneAbsent = "-".equals(phoneValue);

        VisitorBadge meet = null;

        // In edit mode the visitor is found by cart key; for a new registration, by email within
        // this exposition.
        if (hasCartKey() && !TextUtils.isEmpty(cartKey)) {
            Cursor cursor = db.query("Visitors", null, "cart_guid = ? ", new String[]{String.valueOf(cartKey)}, null, null, null);
            if (cursor.moveToFirst()) {
                meet = ExpoDatabase.readVisitor(cursor);
            }
            cursor.close();
        } else if (!emailAbsent && emailValue != null) {
            Cursor cursor = db.query("Visitors", null, "email = ? AND exposition_id = ?", new String[]{emailValue, String.valueOf(Long.valueOf(expoId))}, null, null, null);
            if (cursor.moveToFirst()) {
                meet = ExpoDatabase.readVisitor(cursor);
            }
            cursor.close();
        }

        // A new registration whose email matches an existing visitor stops here and asks whether
        // to use that visitor; the confirm listener gets its id, and nothing is written.
        if (meet != null && !emailAbsent && !hasCartKey()) {
            AlertDialog alertDialog = dialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            long visitorId = meet.visitorId;
            DialogDelegate builder = new DialogDelegate(context);
            builder.setMessage(R.string.sg_user_exists);
            builder.setPositiveButton(R.string.yes, new ExistingUserConfirmListener(this, visitorId));
            builder.setNegativeButton(R.string.cancel, new CancelListener(this, 0));
            dialog = builder.show();
            progressBar.setVisibility(View.GONE);
            return;
        }

        boolean isCheckEmail;
        // A null email counts as empty, so a form without an email field fails this check unless
        // the value is a dash; a non-empty value must match the platform email pattern.
        if (!emailAbsent && (TextUtils.isEmpty(emailValue) || !Patterns.EMAIL_ADDRESS.matcher(emailValue).matches())) {
            if (email != null) {
                email.hasError = true;
            }
            isCheckEmail = false;
        } else {
            if (email != null) {
                email.hasError = false;
            }
            isCheckEmail = true;
        }

        boolean isCheckPhone;
        // Same rule for the phone, checked against Patterns.PHONE.
        if (!phoneAbsent && (TextUtils.isEmpty(phoneValue) || !Patterns.PHONE.matcher(phoneValue).matches())) {
            if (phone != null) {
                phone.hasError = true;
            }
            isCheckPhone = false;
        } else {
            if (phone != null) {
                phone.hasError = false;
            }
            isCheckPhone = true;
        }

        // Redraws so the error flags set above show, whether or not validation passed.
        adapter.notifyDataSetChanged();

        if (success && isCheckEmail && isCheckPhone) {
            Card card = null;

            // In edit mode the stored card is loaded and updated; otherwise, or when none is
            // found, a new Card is filled.
            if (hasCartKey()) {
                Cursor cursor = databaseHolder.database.query("Registrations", null, "card_key = ? ", new String[]{cartKey}, null, null, null);
                if (cursor.moveToFirst()) {
                    card = ExpoDatabase.readCard(cursor);
                }
                cursor.close();
            }

            if (card == null) {
                card = new Card();
            }

            card.language = AppSettings2.getInstance(context).getLanguage2();

            Date date = new Date();
            // The check time is stored as text in yyyy-MM-dd HH:mm:ss form in the device time
            // zone.
            String dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            card.datecheck = dateformat;

            Calendar calendar = Calendar.getInstance();
            // Calendar fields 5, 11 and 2 are DAY_OF_MONTH, HOUR_OF_DAY and the zero-based MONTH;
            // day and month are used only for the temporary visitor id below.
            int day = calendar.get(5);
            int hour = calendar.get(11);
            int month = calendar.get(2);

            // Builds a 12-digit key from 18, the last three digits of the exposition id, the hour
            // and a random number up to 99998, each zero-padded. For expoId 1234 at hour 9 with
            // random 42 this gives 182340900042; a check digit and the suffix -1234 are then
            // appended.
            String subKey = String.format(Locale.ENGLISH, "%02d%03d%02d%05d", Integer.valueOf(18), Long.valueOf(expoId % 1000L), Integer.valueOf(hour), Integer.valueOf(new Random().nextInt(99999)));

            String cardKey = new StringBuilder(subKey).append(MainActivity.computeLuhnCheckDigit(subKey)).toString() + "-" + expoId;

            // When the pool is enabled, a code taken from BarcodePoolSg replaces the generated
            // key; the generated one is kept only when the pool has no usable row.
            if (!barcodePolicy.isBarcodePoolDisabled(context)) {
                SQLiteDatabase db2 = databaseHolder.database;
                AppSettings2.getInstance(context).getLanguage2();

                // The last argument limits the query to one row.
                Cursor cursor = db2.query("BarcodePoolSg", null, "expoId = ?", new String[]{String.valueOf(expoId)}, null, null, null, "1");

                TimeRange timeRange = null;

                if (cursor.moveToFirst()) {
                    Long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    long poolExpoId = cursor.getLong(cursor.getColumnIndexOrThrow("expoId"));
                    String barcode = cursor.getString(cursor.getColumnIndexOrThrow("barcode"));
                    timeRange = new TimeRange();
                    timeRange.expoId = poolExpoId;
                    timeRange.id = id;
                    timeRange.barcode = barcode;
                }
                cursor.close();

                if (timeRange != null && !TextUtils.isEmpty(timeRange.barcode)) {
                    // The code is deleted from the pool as soon as it is taken, so the same code
                    // cannot go to two registrations.
                    db2.delete("BarcodePoolSg", "expoId = ? AND barcode = ?", new String[]{String.valueOf(timeRange.expoId), timeRange.barcode});

                    String barcode = timeRange.barcode;

                    // A 12-digit pool code gets the same check digit appended, matching the 13
                    // digits of generated keys; codes of other lengths are used unchanged.
                    if (barcode.length() == 12) {
                        barcode = new StringBuilder(barcode).append(MainActivity.computeLuhnCheckDigit(barcode)).toString();
                    }
                    cardKey = barcode + "-" + expoId;
                } else {
                    // An empty pool starts a refill, and this registration keeps the generated
                    // key.
                    requestBarcodes();
                }
            }

            card.isSent = false;
            // Edits keep their original cart key; new registrations use the key built above.
            String registrationKey = hasCartKey() ? cartKey : cardKey;
            card.cardKey = registrationKey;
            card.expositionId = expoId;

            // card.params holds every collected field as one JSON object; if a put throws, params
            // is left as it was.
            try {
                JSONObject object = new JSONObject();

                Set<String> contentSet = content.keySet();
                for (String key : contentSet) {
                    object.put(key, content.get(key));
                }
                card.params = object;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SQLiteDatabase db4 = databaseHolder.database;
            // Edits overwrite the existing Registrations row; a new registration is inserted and
            // also gets a ManagerMeets row marked as created locally, stamped with the current
            // time and the just-created status text, and linked by the registration key.
            if (hasCartKey()) {
                db4.insertWithOnConflict("Registrations", null, ExpoDatabase.cardValues(card), SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                db4.insert("Registrations", null, ExpoDatabase.cardValues(card));
                SQLiteDatabase db3 = databaseHolder.database;
                SyncState requiredStateMeet = new SyncState();
                requiredStateMeet.createdLocal = true;
                requiredStateMeet.date = new Date().getTime();
                requiredStateMeet.expoId = expoId;
                requiredStateMeet.companyId = barcodePolicy.companyId;
                requiredStateMeet.status = context.getResources().getString(R.string.meet_status_just_created);
                requiredStateMeet.cartGuid = registrationKey;
                ContentValues values = ExpoDatabase.meetValues(requiredStateMeet);
                values.put("in_update", Boolean.valueOf(requiredStateMeet.inUpdate));
                db3.insert("ManagerMeets", null, values);
            }

            SQLiteDatabase db4a = databaseHolder.database;
            AppSettings2.getInstance(context).getLanguage2();

            // The profile is stored under the registration key; its JSON lists visitor values
            // under RECORDITEMS and localised labels under FIELDNAMES, with email_biz, phone and
            // website always written empty.
            CodeUserProfile profile = new CodeUserProfile();
            profile.code = registrationKey;
            profile.expoId = Long.valueOf(expoId).intValue();

            Object lastName = content.get("lastname");
            Object firstName = content.get("firstname");
            Object secondName = content.get("secondname");
            Object emailField = content.get("email");
            Object city = content.get("city");
            Object mobilePhone = phoneValue;
            Object company = content.get("company");
            String fieldLastName = getResources().getString(R.string.fieldname_lastname);
            String fieldFirstName = getResources().getString(R.string.fieldname_firstname);
            String fieldSecondName = getResources().getString(R.string.fieldname_secondname);
            String fieldEmail = getResources().getString(R.string.fieldname_email);
            String fieldEmailBiz = getResources().getString(R.string.fieldname_email_biz);
            String fieldCity = getResources().getString(R.string.fieldname_city);
            String fieldMobilePhone = getResources().getString(R.string.fieldname_mobilephone);
            String fieldPhone = getResources().getString(R.string.fieldname_phone);
            String fieldWebsite = getResources().getString(R.string.fieldname_website);
            String fieldCompany = getResources().getString(R.string.fieldname_company);
            // Values pass through jsonText so quotes and backslashes are escaped inside the
            // template; the resource labels are inserted as they are.
            profile.json = String.format("{\"RECORDITEMS\":{\"lastname\":\"%s\",\"firstname\":\"%s\",\"secondname\":\"%s\",\"email\":\"%s\",\"email_biz\":\"%s\",\"city\":\"%s\",\"mobilephone\":\"%s\",\"phone\":\"%s\",\"website\":\"%s\",\"company\":\"%s\"},\"FIELDNAMES\":{\"lastname\":\"%s\",\"firstname\":\"%s\",\"secondname\":\"%s\",\"email\":\"%s\",\"email_biz\":\"%s\",\"city\":\"%s\",\"mobilephone\":\"%s\",\"phone\":\"%s\",\"website\":\"%s\",\"company\":\"%s\"}}", jsonText(lastName), jsonText(firstName), jsonText(secondName), jsonText(emailField), "", jsonText(city), jsonText(mobilePhone), "", "", jsonText(company), fieldLastName, fieldFirstName, fieldSecondName, fieldEmail, fieldEmailBiz, fieldCity, fieldMobilePhone, fieldPhone, fieldWebsite, fieldCompany);
            profile.prepare();
            // replace runs INSERT OR REPLACE, so a row that conflicts on the table's unique
            // constraint is overwritten rather than duplicated.
            db4a.replace("CodeUserProfiles", null, ExpositionDao2.userProfileToValues(profile));

            // In edit mode the visitor is read again by cart key so the update keeps its stored
            // columns; for a new registration meet is null at this point, since any match returned
            // earlier.
            if (hasCartKey()) {
                Cursor cursor = db.query("Visitors", null, "cart_guid = ? ", new String[]{String.valueOf(registrationKey)}, null, null, null);
                if (cursor.moveToFirst()) {
                    meet = ExpoDatabase.readVisitor(cursor);
                } else {
                    meet = null;
                }
                cursor.close();
            }

            // A missing visitor becomes a fresh, reset VisitorBadge with no local id.
            if (meet == null) {
                AppSettings2.getInstance(context).getLanguage2();
                meet = new VisitorBadge();
                meet.localId = null;
                meet.reset();
            }

            meet.modified = true;
            meet.city = (String) content.get("city");
            meet.company = (String) content.get("company");
            meet.email = (String) content.get("email");
            meet.firstName = (String) content.get("firstname");
            meet.middleName = (String) content.get("secondname");
            meet.lastName = (String) content.get("lastname");

            // 509 is stored when no status was selected; the status id lives in printCount, the
            // same field the prefill reads it from.
            int tmpStatusId = 509;
            if (statusId != null) {
                tmpStatusId = statusId.intValue();
            }
            meet.printCount = tmpStatusId;
            meet.updatedAt = expoId;
            meet.badgeCode = registrationKey;
            AppSettings2.getInstance(context).getLanguage2();

            meet.mobilePhone = phoneValue;
            meet.post = (String) content.get("post");

            meet.synced = Boolean.FALSE;
            meet.updateSearchText();

            // Only new visitors get a temporary id; an edited visitor keeps the id it was read
            // with.
            if (!hasCartKey()) {
                // Временный отрицательный id для нового посетителя
                // A new temporary id is drawn until no existing row holds it.
                do {
                    // The id is a dash, month index plus 11, day, hour and a random number up to
                    // 9998, each zero-padded, parsed as a negative long. For month index 2, day 5,
                    // hour 14 and random 37 this is -1305140037.
                    meet.visitorId = Long.parseLong("-".concat(String.format(Locale.ENGLISH, "%02d%02d%02d%04d", Integer.valueOf(month + 11), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(new Random().nextInt(9999)))));
                } while (DatabaseUtils.queryNumEntries(db, "Visitors", "id = ?", new String[]{String.valueOf(meet.visitorId)}) > 0);
            }

            // An edit replaces the visitor's existing row.
            db.insertWithOnConflict("Visitors", null, ExpoDatabase.visitorValues(meet), SQLiteDatabase.CONFLICT_REPLACE);

            // Only new registrations are printed, and only when the exposition allows printing.
            if (!hasCartKey() && !barcodePolicy.isPrintingDisabled(context)) {
                String registrationK = card.cardKey;

                AlertDialog alertDialog = dialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                DialogDelegate builder2 = new DialogDelegate(context);
                AlertDialog.Builder alertParams = (AlertDialog.Builder) builder2.target;

                DatabaseHelper helper = databaseHolder;
                SQLiteDatabase printDb = helper.database;
                // The print task is queued through the printer manager rather than printed here.
                PrinterManager printer = PrinterManager.getInstance(context, helper, new ExpoDatabase(printDb), new ExpositionDao2(printDb, 7));

                PrintTask transliterator = new PrintTask();
                transliterator.expoId = expoId;
                int visitorStatusId = meet.printCount;
                SQLiteDatabase statusDb = databaseHolder.database;
                String statusLanguage = AppSettings2.getInstance(context).getLanguage2();
                // The badge shows the status title from the directory, or a fixed default label
                // when the id has no entry.
                ChipGroupItem status = new ExpoDatabase(statusDb, statusLanguage).loadDirectory(visitorStatusId);
                String statusName;
                if (status != null) {
                    statusName = status.title;
                } else {
                    statusName = "Посетитель";
                }
                transliterator.printData = meet.toJson(statusName);
                transliterator.statusName = statusName;
                transliterator.firstName = meet.firstName;
                transliterator.secondName = meet.middleName;
                transliterator.lastName = meet.lastName;
                transliterator.fullName = meet.getFullName();
                transliterator.company = meet.company;
                // The printed code is card.cardKey, which equals registrationKey for a new
                // registration.
                transliterator.code = registrationK;
                transliterator.visitorId = meet.visitorId;
                transliterator.statusId = visitorStatusId;
                transliterator.isRegistrationPrint = true;

                printer.insertPrintTask(transliterator);

                try {
                    WebView webView = (WebView) rootView.findViewById(R.id.webView);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                // The success dialog shows a spinner as its view and an agree button; DismissTimer
                // starts right after it is shown.
                alertParams.setTitle(getResources().getString(R.string.sg_registration_registration_success_message));

                ProgressBar progressView = new ProgressBar(context);
                progressView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

                builder2.setPositiveButton(R.string.agree, new CancelListener(this, 1));
                alertParams.setView(progressView);

                dialog = builder2.show();

                // Any running timer is cancelled before the new one starts, so only one dismiss
                // timer is live.
                CountDownTimer timer = countDownTimer;
                if (timer != null) {
                    timer.cancel();
                }

                countDownTimer = new DismissTimer(this, 0).start();
            }

            // Sync runs on the single-thread executor, so it starts only after any task queued
            // earlier, such as a barcode fetch.
            DataSession syncClient = DataSession.getInstance();
            syncClient.attach(context);
            MainThreadTask syncTask = new MainThreadTask(this, 21, syncClient);
            executor.submit(syncTask);

            SQLiteDatabase journalDb = databaseHolder.database;
            // An edit is logged in JournalSg with action 4 and the visitor is opened; a new
            // registration without printing shows a toast and finishes; a printed one leaves the
            // success dialog on screen.
            if (hasCartKey()) {
                String cardGuid = meet.badgeCode;
                Integer actionId = 4;
                Long timestamp = new Date().getTime();
                ContentValues values = new ContentValues();
                values.put("card_guid", cardGuid);
                values.put("timestamp", timestamp);
                values.put("action_id", actionId);
                journalDb.insertWithOnConflict("JournalSg", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                callback.openVisitor(meet.visitorId);
            } else if (barcodePolicy.isPrintingDisabled(context)) {
                Toast.makeText(context, context.getResources().getString(R.string.registration_fragment_success), Toast.LENGTH_LONG).show();
                callback.onRegistrationFinished();
            }
            return;
        }

        // Failure path: the list scrolls to the email field first, then the phone field, then the
        // first failing required field.
        AlertDialog alertDialog = dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        if (!isCheckEmail) {
            recyclerView.scrollToPosition(emailIndex);
        } else if (!isCheckPhone) {
            recyclerView.scrollToPosition(phoneIndex);
        } else {
            recyclerView.scrollToPosition(index);
        }

        DialogDelegate builder = new DialogDelegate(context);
        builder.setMessage(R.string.fill_in_all_required_fields);
        builder.setPositiveButton(R.string.yes, new ClickAction(6));
        dialog = builder.show();
        progressBar.setVisibility(View.GONE);
    }

    // Counts the codes left in the pool for this exposition and, below 5, queues a
    // BarcodeFetchTask on every call; the warning dialog appears only the first time per fragment.
    // Nothing happens when the exposition disables the pool.
    public final void requestBarcodes() {
        if (!barcodePolicy.isBarcodePoolDisabled(context)) {
            SQLiteDatabase db = databaseHolder.database;
            AppSettings2.getInstance(context).getLanguage2();
            // cnt is a table alias; the count is read from column 0.
            Cursor cursor = db.rawQuery("select count(*) from BarcodePoolSg as cnt where expoId = ? ", new String[]{String.valueOf(expoId)});
            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            if (count < 5) {
                AlertDialog alertDialog = dialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                if (!warningShown) {
                    DialogDelegate builder = new DialogDelegate(context);
                    builder.setTitle(R.string.attention);
                    ((AlertDialog.Builder) builder.target).setMessage("В пуле штрихкодов на устройстве заканчиваются свободные номера. Будет выполнен запрос новых штрихкодов. Осталось: " + count);
                    builder.setPositiveButton(context.getResources().getString(R.string.agree), null);
                    dialog = builder.show();
                    warningShown = true;
                }
                BarcodeFetchTask fetchTask = new BarcodeFetchTask(18, this);
                executor.submit(fetchTask);
            }
        }
    }

    /**
     * Ищет поле e-mail и проверяет его в фоновом потоке
     */
    public final void verifyEmail(ArrayList anketItems) {
        // The progress bar is shown first and hidden again here only on the failure path.
        progressBar.setVisibility(View.VISIBLE);
        int emailIndex = 0;
        String emailValue = null;
        Anket emailField = null;
        // Stops at the first field named email; emailIndex then holds its position, or the item
        // count when there is none.
        for (Object item : anketItems) {
            Anket field = (Anket) item;
            if (field.name.equalsIgnoreCase("email")) {
                emailValue = field.value;
                emailField = field;
                break;
            }
            emailIndex++;
        }
        // A non-empty email has its error flag cleared and is checked by EmailCheckTask on the
        // executor, which gets the field, its position and the whole list.
        if (!TextUtils.isEmpty(emailValue) && emailField != null) {
            emailField.hasError = false;
            EmailCheckTask task = new EmailCheckTask(this, emailValue, emailField, emailIndex, anketItems);
            executor.submit(task);
            return;
        }
        AlertDialog alertDialog = dialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // An empty or missing email flags the field if there is one, scrolls to it and shows the
        // required-fields dialog.
        if (emailField != null) {
            emailField.hasError = true;
        }
        recyclerView.scrollToPosition(emailIndex);

        DialogDelegate builder = new DialogDelegate(context);
        builder.setMessage(R.string.fill_in_all_required_fields);
        builder.setPositiveButton(R.string.agree, new ClickAction(6));
        dialog = builder.show();
        progressBar.setVisibility(View.GONE);
    }

    public final boolean hasCartKey() {
        // True in edit mode, that is when a non-empty cart key came in the arguments.
        return !TextUtils.isEmpty(cartKey);
    }

    private static String jsonText(Object value) {
        // JSONObject.quote escapes the text and wraps it in quotes; the substring drops both
        // quotes so the result fits a quoted slot of a format string. A null value becomes the
        // text null through String.valueOf.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    // Timer that closes the print success dialog; cancelled and replaced on each printed
    // registration.
    public CountDownTimer countDownTimer;
    public GradientButton registrationButton;
    public SelfRegistrationAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public long expoId;
    public Context context;
    public DatabaseHelper databaseHolder;
    // Exposition config loaded in onViewCreated; decides whether the barcode pool and printing are
    // used and supplies the company id.
    public EventConfig barcodePolicy;
    public View rootView;
    // Non-empty in edit mode; matched against cart_guid in Visitors and card_key in Registrations.
    public String cartKey;
    // The one dialog shown at a time; each new dialog is assigned here after the old one is
    // dismissed.
    public AlertDialog dialog;
    public RegistrationCallback callback;
    public String tempFilePath;

    // One worker thread, so the sync, email check and barcode fetch tasks run one after another in
    // submit order.
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    // Set after the first low-pool warning so later checks only queue fetches.
    public boolean warningShown = false;
    public File tempFile = null;
}
