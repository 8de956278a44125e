/*
 * Fragment that shows an exposition's contacts page as HTML in a WebView. onAttach takes the host
 * context as MainFragmentInterface and gets its database helper. onViewCreated reads the
 * expositionId argument, loads the exposition record and renders its localized page HTML. onResume
 * hides the action bar's custom view and sets a contacts title, and onPause shows the custom view
 * again or, when there is none, sets the exposition title. The root view is inflated once and
 * reused whenever the view is created again.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;

import java.util.HashMap;
import androidx.appcompat.app.ActionBar;

public class OrgContactsFragment extends BaseFragment2 {

    public WebView webView;

    public View rootView;

    public DatabaseHelper databaseHelper;

    public MainFragmentInterface mainInterface = null;

    public Context context = null;

    public EventConfig eventConfig;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // If the host does not implement MainFragmentInterface, the cast throws and only a
            // message is logged, leaving mainInterface and databaseHelper null.
            this.mainInterface = (MainFragmentInterface) context;
            this.databaseHelper = DatabaseHelper.getInstance(context, this.mainInterface.getDatabaseName());
        } catch (ClassCastException unused) {
            StringBuilder builder = new StringBuilder();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, builder, " must implement MainFragmentInterface"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated only on the first call; later calls return the same root, so the WebView keeps
        // its page.
        if (this.rootView == null) {
            View inflate = layoutInflater.inflate(R.layout.fragment_org_contacts_webview, viewGroup, false);
            this.rootView = inflate;
            this.webView = (WebView) inflate.findViewById(R.id.webView);
        }
        return this.rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the host references after detach means the fragment holds no pointer to the old
        // host.
        this.context = null;
        this.mainInterface = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActionBar actionBar = ((MainActivity)requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            // The title is cleared first. The exposition title is set only when there is no custom
            // view and an exposition was loaded.
            actionBar.setTitle((CharSequence) null);
            if (actionBar.getCustomView() != null) {
                actionBar.getCustomView().setVisibility(View.VISIBLE);
            } else if (this.eventConfig != null) {
                actionBar.setTitle(this.eventConfig.getTitle(AppSettings2.getInstance(this.context)));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActionBar actionBar = ((MainActivity)requireActivity()).getSupportActionBar();
        // Hides the view returned by o() while this page is showing.
        if (actionBar != null && actionBar.getCustomView() != null) {
            actionBar.getCustomView().setVisibility(View.GONE);
        }
        // A menu config supplies a localized PAGECONTACTS title; without one, the fixed string
        // resource is used.
        EventSettings menuConfig = this.mainInterface.getMenuConfig();
        if (menuConfig != null) {
            actionBar.setTitle((CharSequence) ((LocalizedTitles) ((HashMap) menuConfig.titles).get(MenuItem3.PAGECONTACTS)).getTitle(Language.fromContext(this.context), this.context));
        } else {
            actionBar.setTitle((CharSequence) getResources().getString(R.string.main_menu_item_org_contacts));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            BaseBundle bundle = this.arguments;
            // Without arguments nothing is loaded and the WebView stays blank.
            if (bundle == null) {
                return;
            }
            // Bundle.getLong returns 0 when the key is absent, so a missing id looks up exposition
            // 0.
            long j = bundle.getLong("expositionId");
            ExpositionDao2 expositionDao2 = new ExpositionDao2(this.databaseHelper.database, AppSettings2.getInstance(this.context).getLanguage2(), 5);
            MenuItem3 menuItem3 = MenuItem3.VCARDEXT;
            // Records this page's screen name and object id on the base fragment.
            this.screenName = "PAGECONTACTS";
            this.screenObjectId = j;
            this.eventConfig = expositionDao2.getExposition(j);
            // JavaScript is enabled before loading so that scripts in the page HTML can run, and
            // page handling goes to MultiModeWebViewClient with selector 3.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.setWebViewClient(new MultiModeWebViewClient(3, this));
            WebView webView = this.webView;
            EventConfig eventConfig = this.eventConfig;
            // The HTML is sent base64 encoded (flag 0 = Base64.DEFAULT), so loadData does not read
            // characters like # or % as URL syntax. &quot; is turned back into a quote first, and
            // the UTF-8 bytes match the declared charset.
            webView.loadData(Base64.encodeToString(AppSettings2.getInstance(this.context).pickLocalizedText(eventConfig.pageCode, eventConfig.pageIconCode, eventConfig.contactInfoLang3).replaceAll("&quot;", "\"").getBytes("UTF-8"), 0), "text/html; charset=utf-8", "base64");
        } catch (Exception e) {
            // Any failure, including UnsupportedEncodingException from getBytes or a null
            // exposition, is printed and swallowed, leaving the page empty.
            e.printStackTrace();
        }
    }
}
