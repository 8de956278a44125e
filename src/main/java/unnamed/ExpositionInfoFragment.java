/*
 * Shows one exposition, loaded by the "expositionId" argument, either as a WebView with localized
 * HTML or as a set of text views. onCreate reads "webViewMode" from the arguments. onCreateView
 * inflates the matching layout once, and onActivityCreated fills that layout. onAttach supplies
 * the context, host interface and database helper that the loading step needs, so it must come
 * first. onResume and onPause switch the action bar between this screen's title and the host's
 * custom view.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import com.bumptech.glide.Glide;
import androidx.appcompat.app.ActionBar;

public class ExpositionInfoFragment extends BaseFragment2 {
    /**
     * Set in onActivityCreated; onPause reads it, and a null value there is caught.
     */
    public EventConfig exposition;
    public ImageView expoImage;
    public TextView datesText;
    public TextView locationText;
    public TextView descriptionText;
    public TextView organizerText;
    public TextView contactsText;
    public TextView websiteText;
    public View rootView;
    public TextView visitorStatusText;
    public WebView webView;
    public MainFragmentInterface mainInterface;
    /**
     * Fixed in onCreate, before onCreateView picks a layout, so the view fields filled depend on
     * it.
     */
    public boolean webViewMode = false;
    public Context context;
    public DatabaseHelper databaseHelper;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.webViewMode) {
            try {
                BaseBundle args = this.arguments;
                // Without arguments nothing is loaded and the views stay empty.
                if (args != null) {
                    long expositionId = args.getLong("expositionId");
                    ExpositionDao2 expositionDao = new ExpositionDao2(databaseHelper.database, AppSettings2.getInstance(context).getLanguage2(), 5);
                    this.exposition = expositionDao.getExposition(expositionId);
                    this.exposition = expositionDao.getExposition(expositionId);
                    this.webView.getSettings().setJavaScriptEnabled(true);
                    // JavaScript and the client are set up before loadData, so they apply to the
                    // first page.
                    this.webView.setWebViewClient(new MultiModeWebViewClient(1, this));
                    // The text is chosen by the app's language setting. Encoded &quot; entities
                    // are turned back into plain quotes before loading.
                    final String text = AppSettings2.getInstance(context).pickLocalizedText(this.exposition.descriptionHtmlRu, this.exposition.descriptionHtml, this.exposition.descriptionHtmlLang3).replaceAll("&quot;", "\"");
                    // Base64 encoding sidesteps the escaping loadData would otherwise need for
                    // characters such as '#' and '%' in the HTML.
                    final String encoded = Base64.encodeToString(text.getBytes("UTF-8"), 0);
                    this.webView.loadData(encoded, "text/html; charset=utf-8", "base64");
                }
            } catch (Exception e) {
                // Any failure, including a null exposition or database helper, leaves the WebView
                // blank.
                e.printStackTrace();
            }
        } else {
            try {
                AppSettings2 appSettings2Instance = AppSettings2.getInstance(context);
                BaseBundle arguments = this.arguments;
                if (arguments != null) {
                    long expositionId = arguments.getLong("expositionId");
                    MenuItem3 itemType = MenuItem3.VCARDEXT;
                    // These base-fragment fields name this screen and the exposition it shows.
                    screenName = "PAGEEXPO";
                    screenObjectId = expositionId;

                    this.exposition = new ExpositionDao2(this.databaseHelper.database, AppSettings2.getInstance(this.context).getLanguage2(), 5).getExposition(expositionId);
                    // Dates use the device locale, for example "05 March 14:30 — 07 March 18:00",
                    // with an em dash between start and end.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault());
                    Glide.with(context).load(this.exposition.imageUrl).centerCrop().into(this.expoImage);
                    Date startDate = new Date(this.exposition.startTime);
                    Date endDate = new Date(this.exposition.endTime);
                    // String.format uses the US locale; it only joins already prepared strings
                    // here.
                    Locale locale = Locale.US;

                    this.datesText.setText(simpleDateFormat.format(startDate) + " \u2014 " + simpleDateFormat.format(endDate));
                    // The location shows only when both city and address are non-empty;
                    // otherwise it is hidden. Only address is rendered as HTML.
                    if (!TextUtils.isEmpty(this.exposition.city) && !TextUtils.isEmpty(this.exposition.address)) {
                        EventConfig eventConfig = this.exposition;
                        this.locationText.setText(String.format(locale,
                                "%s, %s",
                                eventConfig.city, Html.fromHtml(eventConfig.address)));
                    } else {
                        this.locationText.setVisibility(View.GONE);
                    }
                    TextView textView2 = this.descriptionText;
                    // The localized description is rendered as HTML; the next line makes its links
                    // clickable.
                    textView2.setText(Html.fromHtml(appSettings2Instance.pickLocalizedText(
                            this.exposition.description,
                            this.exposition.descriptionEn,
                            this.exposition.descriptionLang3)));
                    this.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                    try {
                        // The organizer company is looked up by exposition.companyId. Any
                        // exception in this block hides only the organizer line; the rest of the
                        // page still fills.
                        Company loadCompany = new ExpoDatabase(this.databaseHelper.database, AppSettings2.getInstance(this.context).getLanguage2()).loadCompany(this.exposition.companyId);
                        StringBuilder sb = new StringBuilder();
                        // The name and description are joined with <br>, and newlines in the
                        // description become <br>. A name "N" and a description "D1\nD2" give
                        // "N<br>D1<br>D2".
                        if (appSettings2Instance.pickLocalizedText(loadCompany.nameRu, loadCompany.nameEn, loadCompany.nameLang3) != null) {
                            sb.append(appSettings2Instance.pickLocalizedText(loadCompany.nameRu, loadCompany.nameEn, loadCompany.nameLang3));
                        }
                        if (appSettings2Instance.pickLocalizedText(loadCompany.descriptionRu, loadCompany.descriptionEn, loadCompany.descriptionLang3) != null) {
                            if (sb.length() > 0) {
                                sb.append("<br>");
                            }
                            sb.append(appSettings2Instance.pickLocalizedText(loadCompany.descriptionRu, loadCompany.descriptionEn, loadCompany.descriptionLang3).replace("\n", "<br>"));
                        }
                        if (sb.length() > 0) {
                            TextView textView3 = this.organizerText;
                            // Shown as "<organizer label>: <rendered text>", with the HTML trimmed
                            // before rendering.
                            textView3.setText(String.format(locale, "%s: %s",
                                    context.getResources().getString(R.string.fragment_exposition_organizer),
                                    Html.fromHtml(sb.toString().trim())));
                            this.organizerText.setVisibility(View.VISIBLE);
                        } else {
                            this.organizerText.setVisibility(View.GONE);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        this.organizerText.setVisibility(View.GONE);
                    }
                    // A null contacts value stays null and leads to the hidden branch below.
                    String pickLocalizedText = appSettings2Instance.pickLocalizedText(this.exposition.contacts, this.exposition.contactsEn, this.exposition.contactsLang3);
                    if (pickLocalizedText != null) {
                        pickLocalizedText = pickLocalizedText.replace("\n", "<br/>");
                    }
                    String string = context.getResources().getString(R.string.visitor_status_visitor);
                    String status = this.exposition.hasExhibitors() ? context.getResources().getString(R.string.visitor_status_manager) : string;
                    TextView textView4 = this.visitorStatusText;
                    textView4.setText("" + status);

                    this.visitorStatusText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(pickLocalizedText)) {
                        TextView textView5 = this.contactsText;
                        // fromHtml(...).toString() drops the markup, so the contacts show as plain
                        // text, trimmed.
                        textView5.setText(Html.fromHtml(pickLocalizedText).toString().trim());
                        this.contactsText.setVisibility(View.VISIBLE);
                        this.contactsText.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        this.contactsText.setVisibility(View.GONE);
                    }
                    // The website line shows only when website is non-empty; otherwise its
                    // text is cleared.
                    if (!TextUtils.isEmpty(this.exposition.website)) {
                        // Shown as "<website label>: <url>".
                        this.websiteText.setText(context.getResources().getString(R.string.fragment_exposition_website) + ": " + this.exposition.website);
                        this.websiteText.setMovementMethod(LinkMovementMethod.getInstance());
                        return;
                    }
                    // When there is no website the text is only cleared; the view stays visible.
                    this.websiteText.setText(null);
                }
            } catch (Exception e) {
                // An exception anywhere past the organizer block stops filling, so the views after
                // the failing step keep their layout content.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onAttach(Context context2) {
        super.onAttach(context2);
        // The context is kept for the loading and title code and cleared again in onDetach.
        this.context = context2;
        try {
            this.mainInterface = (MainFragmentInterface) context2;
            // If the host doesn't implement MainFragmentInterface, the cast throws before this
            // runs. databaseHelper then stays null, and loading in onActivityCreated fails into
            // its catch.
            this.databaseHelper = DatabaseHelper.getInstance(context2, this.mainInterface.getDatabaseName());
        } catch (ClassCastException unused) {
            StringBuilder builder = new StringBuilder();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, builder, " must implement MainFragmentInterface"));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = this.arguments;
        if (arguments != null) {
            // A missing key reads as false, giving the text-view layout.
            this.webViewMode = arguments.getBoolean("webViewMode");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // rootView is reused when the view is created again, so inflation and view lookups happen
        // only once per fragment instance.
        if (this.rootView == null) {
            if (this.webViewMode) {
                this.rootView = layoutInflater.inflate(R.layout.fragment_exposition_info_webview, viewGroup, false);
                this.webView = (WebView) this.rootView.findViewById(R.id.webView);
            } else {
                 this.rootView = layoutInflater.inflate(R.layout.fragment_exposition_info, viewGroup, false);
                 this.expoImage = (ImageView) this.rootView.findViewById(R.id.expoImageView);
                 this.datesText = (TextView) this.rootView.findViewById(R.id.datesTextView);
                 this.locationText = (TextView) this.rootView.findViewById(R.id.locationTextView);
                 this.descriptionText = (TextView) this.rootView.findViewById(R.id.descriptionTextView);
                 this.organizerText = (TextView) this.rootView.findViewById(R.id.organizerTextView);
                 this.contactsText = (TextView) this.rootView.findViewById(R.id.contactsTextView);
                 this.websiteText = (TextView) this.rootView.findViewById(R.id.websiteTextView);
                 ConstraintLayout layout = (ConstraintLayout) this.rootView.findViewById(R.id.constraintLayout);
                 this.visitorStatusText = (TextView) this.rootView.findViewById(R.id.visitorStatusTextView);
            }
        }
        return this.rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // databaseHelper is kept past detach; only the context and host reference are dropped.
        this.context = null;
        this.mainInterface = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            ActionBar actionBarHolder = ((MainActivity)getActivity()).getSupportActionBar();
            if (actionBarHolder != null) {
                // The title is cleared first; it is set again only when there is no custom view.
                actionBarHolder.setTitle(null);
                if (actionBarHolder.getCustomView() != null) {
                    // Brings back the custom view that onResume hid.
                    actionBarHolder.getCustomView().setVisibility(View.VISIBLE);
                } else {
                    actionBarHolder.setTitle(this.exposition.getDescription(AppSettings2.getInstance(context)));
                }
            }
        } catch (Exception e) {
            // A failed cast of the activity, or a missing exposition, ends up here, so pausing
            // never throws.
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        ActionBar actionBarHolder = ((MainActivity)getActivity()).getSupportActionBar();
        if (actionBarHolder != null && actionBarHolder.getCustomView() != null) {
            // Hides the host's custom action bar view while this screen is showing; onPause shows
            // it again.
            actionBarHolder.getCustomView().setVisibility(View.GONE);
        }
        EventSettings currentEvent = this.mainInterface.getMenuConfig();
        if (actionBarHolder == null) {
            super.onResume();
            return;
        }
        if (currentEvent != null) {
            // The title comes from the event's title map under PAGEEXPO, in the language of the
            // current context.
            actionBarHolder.setTitle(((LocalizedTitles) ((HashMap) currentEvent.titles).get(MenuItem3.PAGEEXPO)).getTitle(Language.fromContext(context), context));
        } else {
            // Without event settings, a fixed string resource is used.
            actionBarHolder.setTitle(getResources().getString(R.string.main_menu_item_description));
        }
        actionBarHolder.setDisplayHomeAsUpEnabled(true);
        // Last, so that the base records the statistics entry after this screen's own work.
        super.onResume();
    }
}
