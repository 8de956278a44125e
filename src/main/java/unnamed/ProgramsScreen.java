/*
 * Fragment screen showing one published speaker's details: photo, name, description, country flag,
 * favorite state, the contact channels of the linked visitor, and the program items that list the
 * speaker. onAttach binds the host interface and database helper, and onCreateView inflates and
 * caches the layout and looks up its views. onActivityCreated reads the speaker id from the
 * arguments, loads the speaker and its visitor, fills or hides each view and then calls
 * loadProgramItems. The visitor note decides which channels are shown and, through shared flags,
 * which fields exportContact later passes to insertContact. Exporting needs WRITE_CONTACTS; once
 * the permission is granted, exportContact runs again and opens the system contact insert screen
 * with the fields filled in.
 */
package unnamed;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;
import com.bumptech.glide.Glide;
import androidx.core.content.res.ResourcesCompat;

public class ProgramsScreen extends BaseFragment2 {
    /**
     * Host context set in onAttach, replaced by the activity in onCreateView when null, and
     * cleared in onDestroyView.
     */
    public Context context;



    /**
     * Helper for the database named by the host interface; its database handle serves every query
     * on this screen.
     */
    public DatabaseHelper fragmentHost;
    /**
     * Host activity seen through MainFragmentInterface; it supplies the database name and the
     * search toggle used in onStart.
     */
    public MainFragmentInterface fragmentListener;


    public View rootView;

    public ImageView avatarImageView;
    public TextView fullNameTextView;
    public TextView companyNameTextView;
    public TextView postTextView;
    public Button addToContactsButton;

    public TextView countryTitleTextView;
    public TextView countryTextView;

    public TextView cityTitleTextView;
    public TextView cityTextView;

    public CardView emailContainer;
    public TextView emailTextView;

    public CardView whatsappContainer;
    public TextView whatsappTextView;

    public CardView telegramContainer;
    public TextView telegramTextView;

    public CardView mobileContainer;
    public TextView mobilePhoneTextView;

    public TextView descriptionTextView;


    public CardView phoneContainer;
    public TextView phoneTextView;

    public TextView programItemsTextView;
    public RecyclerView recyclerView;
    /**
     * Created on the first loadProgramItems call and reused on later calls, with its items
     * replaced in place.
     */
    public SpeakerListAdapter listAdapter;
    public ImageView flagImageView;
    public CheckBox checkBox;


    /**
     * Filled in onActivityCreated. visitor stays null when the speaker has no positive userId or
     * no matching Visitors row, and a null visitor hides every contact view and the
     * add-to-contacts button.
     */
    public Speaker speaker;
    public VisitorBadge visitor;


    /**
     * Channel flags set from the visitor note in onActivityCreated. They gate both the visible
     * contact cards and which values exportContact hands to insertContact, so they must be set
     * before any export.
     */
    public boolean hasWhatsApp = false;
    public boolean hasTelegram = false;
    public boolean hasEmail = false;
    public boolean hasMobile = false;
    public boolean hasPhone = false;




    /**
     * Builds an ACTION_INSERT intent for the contacts app, packs each non-empty value as one data
     * row, and starts it. Any failure, including no activity able to handle the intent, is printed
     * and swallowed. The three boolean flags gate only the phone, second phone and email rows;
     * name, organization and photo are added whenever present.
     */
    public static void insertContact(Context context, String name, String phones, String emails, String organization, String title, String workPhones, Bitmap icon, boolean addWorkPhones, boolean addMobilePhones, boolean addEmails) {
        // One type value shared by the email row and the first phone row.
        Integer type = 2;
        try {
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            ArrayList<ContentValues> data = new ArrayList<>();

            //Organization
            if(!TextUtils.isEmpty(organization)){
                ContentValues organizationInfo = new ContentValues();
                organizationInfo.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);

                organizationInfo.put(ContactsContract.CommonDataKinds.Organization.DATA,organization);
                data.add(organizationInfo);
            }

            //Icon
            if(icon != null) {
                ContentValues emailInfo = new ContentValues();
                emailInfo.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The photo row holds the bitmap's JPEG bytes at quality 60.
                icon.compress(Bitmap.CompressFormat.JPEG, 60, stream);

                emailInfo.put(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray());
                data.add(emailInfo);
            }

            if(addEmails) {
                if(!TextUtils.isEmpty(emails)) {
                    ContentValues emailInfo = new ContentValues();
                    emailInfo.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                    emailInfo.put(ContactsContract.CommonDataKinds.Email.TYPE, type);
                    emailInfo.put(ContactsContract.CommonDataKinds.Email.DATA, emails);
                    data.add(emailInfo);
                }
            }

            // add name to the contact
            if (!TextUtils.isEmpty(name)) {
                ContentValues namePhoneInfo = new ContentValues();
                namePhoneInfo.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                namePhoneInfo.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
                data.add(namePhoneInfo);
            }

            //Phones
            if(addWorkPhones) {
                if(!TextUtils.isEmpty(phones)) {
                    ContentValues phoneInfo = new ContentValues();
                    phoneInfo.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    phoneInfo.put(ContactsContract.CommonDataKinds.Phone.TYPE, type);
                    phoneInfo.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phones);
                    data.add(phoneInfo);
                }
            }
            // Gated by addMobilePhones but reads workPhones and always stores it with TYPE_WORK;
            // exportContact passes visitor.phone here.
            if(addMobilePhones) {
                if(!TextUtils.isEmpty(workPhones)) {
                    ContentValues phoneInfo = new ContentValues();
                    phoneInfo.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    phoneInfo.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                    phoneInfo.put(ContactsContract.CommonDataKinds.Phone.NUMBER, workPhones);
                    data.add(phoneInfo);
                }
            }

            // Name, title and company also go in as the standard insert extras alongside the data
            // rows, so the editor form opens with them filled in.
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title);
            }
            if (!TextUtils.isEmpty(organization)) {
                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, organization);
            }
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        BaseBundle args = arguments;
        // Without arguments nothing is loaded and the options menu stays off, so the views keep
        // their inflated defaults.
        if(args == null) return;
        setHasOptionsMenu(true);

        long speakerId = args.getLong("speakerId");
        SQLiteDatabase speakerDatabase = fragmentHost.database;
        AppSettings2.getInstance(context).getLanguage2();
        // Only a published speaker with the given id is read. If there is none, speaker stays null
        // and the method returns before touching any view.
        Cursor speakerCursor = speakerDatabase.query("Speakers", null, "id = ? AND published= ? ",
                new String[]{String.valueOf(speakerId), "1"}, null, null, "id ASC");
        Speaker speaker = speakerCursor.moveToFirst() ? TaggedHolder.fromCursor(speakerCursor) : null;
        speakerCursor.close();
        this.speaker = speaker;
        if(speaker == null) return;
        // The speaker's user id links to a Visitors row through user_id; the first row in id order
        // supplies the contact data.
        if(speaker.userId != null && speaker.userId > 0) {
            SQLiteDatabase visitorDatabase = fragmentHost.database;
            AppSettings2.getInstance(context).getLanguage2();
            Cursor visitorCursor = visitorDatabase.query("Visitors", null, "user_id = ?",
                    new String[]{String.valueOf((long) this.speaker.userId.intValue())}, null, null, "id ASC");
            VisitorBadge foundVisitor = visitorCursor.moveToFirst() ? ExpoDatabase.readVisitor(visitorCursor) : null;
            visitorCursor.close();
            visitor = foundVisitor;
        }

        // Any exception while filling views is printed and stops the rest of the setup, including
        // program items, the flag and the favorite checkbox.
        try {
            AppSettings2 settings = AppSettings2.getInstance(context);
            int imageSize = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics())).intValue();
            String apiHost = AppSettings2.getInstance(context).getApiHost();
            AppSettings2.getInstance(context).getLanguage2();
            String photoUrl = speaker.image;
            // The localized description is picked from three language columns, and Html.fromHtml
            // strips its markup to plain text before display.
            String speakerDescription =  Html.fromHtml(settings.pickLocalizedText(speaker.description, speaker.descriptionEn, speaker.descriptionLang3)).toString();
            String fullName = settings.pickLocalizedText(speaker.name, speaker.nameEn, speaker.nameLang3);

            String country = null;
            String city = null;
            String email = null;
            String whatsapp = null;
            String telegram = null;
            String mobilePhone = null;
            String visitorPhones = null;
            String company = null;
            String post = null;
            String expositionStand = null;

            if(visitor != null) {
                country = visitor.country;
                city = visitor.city;
                email = visitor.email;
                // The WhatsApp value comes from the visitor's address field and the Telegram value
                // from its comment field.
                whatsapp = visitor.address;
                telegram = visitor.comment;
                mobilePhone = visitor.mobilePhone;
                visitorPhones = visitor.phone;
                company = visitor.company;
                post = visitor.post;
                expositionStand = visitor.note;

                // The note lists which contact channels the visitor has made public
                if(expositionStand != null) {
                    // These are plain case-insensitive substring checks. For example, a note of
                    // "Email, Mobile phone" sets hasEmail, hasMobile and hasPhone, because PHONE
                    // also matches inside MOBILE PHONE.
                    hasWhatsApp = visitor.note.toUpperCase().contains("WHATSAPP");
                    hasTelegram = visitor.note.toUpperCase().contains("TELEGRAM");
                    hasEmail = visitor.note.toUpperCase().contains("EMAIL");
                    hasMobile = visitor.note.toUpperCase().contains("MOBILE");
                    hasPhone = visitor.note.toUpperCase().contains("PHONE");
                }

            }else{
                // Without a visitor every contact-related view is hidden up front. The per-field
                // checks below only ever hide these views and never show them, so they stay gone.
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

            if(!TextUtils.isEmpty(photoUrl)){
                // Absolute http or https URLs load as they are. Anything else is treated as a path
                // on the API host, so "/img/a.jpg" becomes apiHost + "/img/a.jpg". An empty value
                // shows the bundled placeholder, and every variant is fitted inside the view and
                // cropped to a circle.
                if(photoUrl.toLowerCase().startsWith("http://") || photoUrl.toLowerCase().startsWith("https://")){
                    Glide.with(context).load(photoUrl).centerInside().circleCrop().into(avatarImageView);
                }else {
                    Glide.with(context).load(apiHost + photoUrl).centerInside().circleCrop().into(avatarImageView);
                }
            }else{
                Glide.with(context).load(context.getDrawable(com.dranomex.leader.eventreg.R.drawable.no_image)).centerInside().circleCrop().into(avatarImageView);
            }

            fullNameTextView.setText(fullName);

            if(!TextUtils.isEmpty(post)) {
                this.postTextView.setText(post);
                this.postTextView.setVisibility(View.VISIBLE);
            }else{
                this.postTextView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(company)) {
                this.companyNameTextView.setText(company);
                this.companyNameTextView.setVisibility(View.VISIBLE);
            }else{
                this.companyNameTextView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(speakerDescription)) {
                this.descriptionTextView.setText(speakerDescription);
                this.descriptionTextView.setVisibility(View.VISIBLE);
            }else{
                this.descriptionTextView.setVisibility(View.GONE);
            }

            // Country and city views are only hidden here, never made visible, so they rely on the
            // layout's default visibility.
            if(!TextUtils.isEmpty(country)) {
                countryTextView.setText(country);
            }else{
                countryTextView.setVisibility(View.GONE);
                countryTitleTextView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(city)) {
                cityTextView.setText(city);
            }else{
                cityTextView.setVisibility(View.GONE);
                cityTitleTextView.setVisibility(View.GONE);
            }

            // The email card needs both EMAIL in the note and a non-empty address; Linkify turns
            // the address into a mail link.
            if(hasEmail && !TextUtils.isEmpty(email)){
                emailTextView.setText(email);
                Linkify.addLinks(emailTextView, Linkify.EMAIL_ADDRESSES);

            }else{
                emailContainer.setVisibility(View.GONE);
            }


            // Shown when the note contains WHATSAPP and either the WhatsApp value or the mobile
            // phone is non-empty. The WhatsApp value wins, and the mobile phone is the fallback.
            if(hasWhatsApp && !(TextUtils.isEmpty(whatsapp) && TextUtils.isEmpty(mobilePhone))) {
                String whatsphoneTextValue = !TextUtils.isEmpty(whatsapp) ? whatsapp : mobilePhone;
                // Strips spaces, parentheses, commas, dots, tabs and line breaks, then drops every
                // plus sign if the text starts with one. For example, "+1 (234) 56.78" becomes
                // "+12345678" and then "12345678"; hyphens are kept.
                whatsphoneTextValue = whatsphoneTextValue.replaceAll("[ \\(\\),.\n\r\t]", "");

                if (whatsphoneTextValue.indexOf("+") == 0) {
                    whatsphoneTextValue = whatsphoneTextValue.replaceAll("\\+", "");
                }
                this.whatsappTextView.setText(whatsphoneTextValue);
                // ContactClickListener receives this fragment and an action code: 0 here, 1 for
                // Telegram and 2 for the add-to-contacts button.
                this.whatsappTextView.setOnClickListener(new ContactClickListener(this,0));
            } else {
                this.whatsappContainer.setVisibility(View.GONE);
            }

            if(hasTelegram && !(TextUtils.isEmpty(telegram) && TextUtils.isEmpty(mobilePhone))) {
                // The Telegram value wins and the mobile phone is the fallback. After the same
                // character stripping, a value made only of digits and plus signs gets a leading
                // plus, so "12 345" becomes "+12345", while a username such as "@name" is left
                // unchanged.
                String telegramTextValue = TextUtils.isEmpty(telegram) ? mobilePhone : telegram;
                telegramTextValue = telegramTextValue.replaceAll("[ \\(\\),.\n\r\t]", "");
                if (telegramTextValue.matches("[0-9+]+")) {
                    if (telegramTextValue.indexOf("+") != 0) {
                        telegramTextValue = "+" + telegramTextValue;
                    }
                }

                this.telegramTextView.setText(telegramTextValue);
                this.telegramTextView.setOnClickListener(new ContactClickListener(this,1));
            } else {
                this.telegramContainer.setVisibility(View.GONE);
            }

            // The mobile card needs MOBILE in the note and a non-empty mobile phone.
            if(hasMobile && !TextUtils.isEmpty(mobilePhone)) {
                this.mobilePhoneTextView.setText(mobilePhone);
                // The pattern .* matches the whole text, which becomes one tel: link if the phone
                // match filter accepts it as a number; the transform filter keeps only digits and
                // plus signs in the URL. LinkMovementMethod makes the links clickable.
                final Pattern PHONE_PATTERN = Pattern.compile(".*", Pattern.CASE_INSENSITIVE);
                mobilePhoneTextView.setMovementMethod(LinkMovementMethod.getInstance());
                Linkify.addLinks(mobilePhoneTextView, Linkify.ALL); // default linkify for all known patterns
                Linkify.addLinks(mobilePhoneTextView, PHONE_PATTERN, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
            } else {
                this.mobileContainer.setVisibility(View.GONE);
            }

            // The landline card uses the visitor's phone field and needs PHONE in the note.
            if(hasPhone && !TextUtils.isEmpty(visitorPhones)) {
                this.phoneTextView.setText(visitorPhones);
                final Pattern PHONE_PATTERN = Pattern.compile(".*", Pattern.CASE_INSENSITIVE);
                phoneTextView.setMovementMethod(LinkMovementMethod.getInstance());
                Linkify.addLinks(phoneTextView, Linkify.ALL); // default linkify for all known patterns
                Linkify.addLinks(phoneTextView, PHONE_PATTERN, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
            } else {
                this.phoneContainer.setVisibility(View.GONE);
            }


            // The button stays hidden without a visitor, since export reads every field it sends
            // from visitor.
            if(visitor == null){
                addToContactsButton.setVisibility(View.GONE);
            }

            /*FLAG*/
            String packageName = context.getPackageName();
            addToContactsButton.setOnClickListener(new ContactClickListener(this,2));

            // Program items load before the flag and the checkbox are set, so an exception inside
            // loadProgramItems also skips those.
            loadProgramItems();

            int flagId = this.speaker.countryId;
            // A non-positive country id falls back to the fixed flag id 123. The flag is then
            // looked up as a drawable named country_ followed by the id, and is hidden when no
            // such drawable exists.
            if (flagId <= 0) {
                flagId = 123;
            }
            if (flagId > 0) {
                Resources resources = context.getResources();
                // getIdentifier returns 0 when no drawable with that name is packaged.
                int identifier = context.getResources().getIdentifier("country_"+flagId, "drawable", packageName);
                ThreadLocal typedValueCache = ThreadLocalHolder.threadLocal;
                if (identifier != 0) {
                    flagImageView.setImageDrawable(ResourcesCompat.getDrawable(resources, identifier, null));
                    flagImageView.setVisibility(View.VISIBLE);
                } else {
                    flagImageView.setVisibility(View.GONE);
                }
            } else {
                flagImageView.setVisibility(View.GONE);
            }

            // The listener is detached before the stored favorite state is restored, so setChecked
            // does not fire CheckedChangeDispatcher; it is attached again afterwards.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(this.speaker.isFavorite);
            checkBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(6,this));

            MenuItem3 eventClass = MenuItem3.VCARDEXT;
            // Screen name and object id are inherited fields, set last after all views are filled.
            screenName = "SPEAKERSDetails";
            screenObjectId = visitor.visitorId;


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement MainFragmentInterface. Otherwise the cast fails, the
        // message built by LayoutInflaterHelper is logged, and fragmentListener and fragmentHost
        // are left unset.
        this.context = context;
        try {
            fragmentListener = (MainFragmentInterface) context;
            fragmentHost = DatabaseHelper.getInstance(this.context, fragmentListener.getDatabaseName());

        } catch (ClassCastException e) {
            StringBuilder builder = new StringBuilder();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, builder, " must implement MainFragmentInterface"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The layout is inflated once and reused when the view is recreated. The view lookups run
        // on every call, so the fields always point into that same root.
        if (rootView == null)
            rootView = layoutInflater.inflate(com.dranomex.leader.eventreg.R.layout.fragment_speaker_details, viewGroup, false);

        avatarImageView = (ImageView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.avatarImageView);
        fullNameTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.fullnameTextView);
        companyNameTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.companyNameTextView);
        postTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.postTextView);
        addToContactsButton = (Button) rootView.findViewById(com.dranomex.leader.eventreg.R.id.addToContactsButton);

        countryTitleTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.countryTitleTextView);
        countryTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.countryTextView);
        cityTitleTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.cityTitleTextView);
        cityTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.cityTextView);

        emailContainer = (CardView)  rootView.findViewById(com.dranomex.leader.eventreg.R.id.emailContainer);
        emailTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.emailTextView);

        whatsappContainer = (CardView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.whatsappContainer);
        whatsappTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.whatsappTextView);

        telegramContainer = (CardView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.telegramContainer);
        telegramTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.telegramTextView);

        mobileContainer = (CardView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.mobileContainer);
        mobilePhoneTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.mobilephoneTextView);

        descriptionTextView = (TextView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.descriptionTextView);
        phoneContainer = (CardView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.phoneContainer);
        phoneTextView = rootView.findViewById(com.dranomex.leader.eventreg.R.id.phoneTextView);
        programItemsTextView = rootView.findViewById(com.dranomex.leader.eventreg.R.id.expoProgramItemsTextView);
        recyclerView = (RecyclerView) rootView.findViewById(com.dranomex.leader.eventreg.R.id.recyclerView);

        flagImageView = rootView.findViewById(com.dranomex.leader.eventreg.R.id.flagImageView);
        checkBox = rootView.findViewById(com.dranomex.leader.eventreg.R.id.checkBox);
        // context is null again after onDestroyView. onAttach does not run when only the view is
        // recreated, so the activity is used in its place.
        if (context == null)
            context = getActivity();
        return rootView;
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only context and fragmentListener are released; rootView and the view fields are kept
        // for reuse by onCreateView.
        context = null;
        fragmentListener = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow opens the visitor list with the speaker's id. This method returns false for
        // every item.
        if(item.getItemId() == android.R.id.home){
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof MainActivity) {
                ((MainActivity) activity).openVisitorList(speaker.id);
            }
        }




        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Casts the host to MainActivity and turns the up arrow off when leaving; onStart turns it
        // back on.
        MainActivity activity = (MainActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.show();


    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Any request code is handled here. A grant of the first permission runs exportContact
            // again, which now passes the permission check; an empty result array throws and is
            // printed.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exportContact();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // fragmentListener can be null after the view is recreated, because onDestroyView clears
        // it and only onAttach sets it.
        if(this.fragmentListener != null) {
            this.fragmentListener.setSearchVisible(false);
        }

        // The host must be a MainActivity with a support action bar, whose title is set to the
        // speaker details string.
        MainActivity activity = (MainActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(context.getResources().getString(com.dranomex.leader.eventreg.R.string.fragment_speaker_details));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
    }


    public final void exportContact(){

        // Without WRITE_CONTACTS, both paths request it with code 1 and export nothing now; the
        // outcome arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            if (getActivity() != null &&
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_CONTACTS)){
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_CONTACTS}, 1);
                return;
            }

            requestPermissions(
                    new String[]{Manifest.permission.WRITE_CONTACTS}, 1);

        } else {
            // With the permission granted, the avatar as currently drawn in its view is taken from
            // the drawing cache and used as the contact photo.
            avatarImageView.buildDrawingCache();
            Bitmap bitmap = avatarImageView.getDrawingCache();

            Context context = this.context;
            // Argument order matters: mobilePhone is the first phone, gated by hasMobile; phone is
            // the work phone, gated by hasPhone; email is gated by hasEmail. Only channels the
            // note made public are exported.
            insertContact(context,visitor.getNameFirstOrder(),visitor.mobilePhone,visitor.email,visitor.company,visitor.post, visitor.phone,bitmap,hasMobile,hasPhone,hasEmail);

        }
    }



    public final void loadProgramItems() {
        AppSettings2 settings = AppSettings2.getInstance(context);

        // Nested scrolling is off so the list scrolls with the enclosing screen. The spacing
        // decoration is added only when none exists, so repeated calls do not stack spacing.
        recyclerView.setNestedScrollingEnabled(false);
        if(recyclerView.getItemDecorationCount()==0){
            recyclerView.addItemDecoration(new SpacingDecoration(14, this));
        }

        SQLiteDatabase database = fragmentHost.database;
        ExpositionDao dao = new ExpositionDao(database,AppSettings2.getInstance(context).getLanguage2());
        long expoId = speaker.expositionId;
        long speakerId = speaker.id;
        // Program items whose speakers list contains this speaker's id
        final String selection = "published =? AND speakersList REGEXP '(^|.*\\b)"+speakerId+"(\\b.*|$)'";
        final String[] columns = null;
        final String[] selectionArgs = {"1"};
        final String sortOrder = "date_start ASC, name ASC";
        Cursor cursor = database.query("ExpoProgramItems",columns,selection, selectionArgs,null,null,sortOrder);

        // All speakers are loaded and keyed by id, so each program item can resolve every speaker
        // on its list, not only this one.
        Cursor cursor2 = database.query("Speakers", null,
                null,
                null, null, null, "order_id, name");
        HashMap<Integer, Speaker> expoProgSpeakers = new HashMap<>();
        if(cursor2.moveToFirst()){
            do{
                Speaker boothManager2 = TaggedHolder.fromCursor(cursor2);
                expoProgSpeakers.put(boothManager2.id, boothManager2);
            }while(cursor2.moveToNext());
        }

        cursor2.close();

        // Favorite program ids are limited to the speaker's exposition. A match adds that
        // exposition id to the item's favoriteExpositionIds.
        Cursor cursor3 = database.query("FavPrograms", new String[]{"expo_program_id"},
                "expo_id = ?",
                new String[]{String.valueOf(expoId)}, null, null, "id DESC");

        HashSet<Long> favProgramItemIds = new HashSet<>();

        if(cursor3.moveToFirst()){
            do{
                Long programItemId = cursor3.getLong(cursor3.getColumnIndexOrThrow("expo_program_id"));
                favProgramItemIds.add(programItemId);
            }while(cursor3.moveToNext());
        }
        cursor3.close();

        ArrayList<ProgramItem> list1 = new ArrayList<>();

        if(cursor.moveToFirst()){
            do{

                ProgramItem entry = ExpositionDao.programItemFromCursor(cursor);
                entry.attachSpeakers(expoProgSpeakers);

                if(favProgramItemIds.contains(entry.id)){
                    entry.favoriteExpositionIds.add(expoId);
                }

                // The category name is localized through settings, and an item with a null
                // category is kept.
                String category = entry.getCategoryName(settings);
                // Items of the experts presentation category are not listed
                String expertsString = "\u041f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u044d\u043a\u0441\u043f\u0435\u0440\u0442\u043e\u0432";
                if (category == null || !category.equalsIgnoreCase(expertsString))
                    list1.add(entry);
            }while(cursor.moveToNext());
        }
        cursor.close();


        // The final order comes from EntryComparator, not from the SQL date and name ordering.
        Collections.sort(list1, new EntryComparator(settings));

        // The section heading is hidden when no item remains after filtering.
        programItemsTextView.setVisibility(list1.size() == 0?View.GONE:View.VISIBLE);

        // The first call builds the adapter with the directory map for the exposition's
        // keywordsCode and sets a linear layout manager. Later calls only swap the items and
        // notify, keeping the same adapter.
        if(listAdapter==null) {
            LinkedHashMap indexedExpoItems = new ExpoDatabase(fragmentHost.database, settings.getLanguage2())
                    .loadDirectoriesByParents(new ExpositionDao2(fragmentHost.database, settings.getLanguage2(), 5).getExposition(speaker.expositionId.intValue()).keywordsCode, "_id");

            listAdapter = new SpeakerListAdapter(context,list1,null,new MultiTypeHolder(this,dao,27,false),false,false, indexedExpoItems);
            // Items are cleared and added again after construction, so the adapter's list holds
            // exactly list1 whatever the constructor stored.
            listAdapter.items.clear();
            listAdapter.items.addAll(list1);
            recyclerView.setAdapter(listAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }else{
            listAdapter.items.clear();
            listAdapter.items.addAll(list1);
            listAdapter.notifyDataSetChanged();
        }
    }


}
