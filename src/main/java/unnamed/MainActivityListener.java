/*
 * Handles two events for MainActivity. onDataSaved turns a saved visitor into a JSON record of
 * values and localized field labels. It then finds or creates the matching meet in the activity's
 * database, stores the visitor profile, reloads the meet cards and opens the editor on that meet.
 * onApplyWindowInsets moves system bar insets into margins on the bottom navigation, app bar and
 * fragment container, then consumes them.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;

import org.json.JSONObject;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

public final class MainActivityListener implements OnDataSavedListener, OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity mainAct) {
        activity = mainAct;
    }

    // Escapes a value so it can be embedded inside a JSON string literal.
    private static String jsonEscape(Object value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    @Override
    public void onDataSaved(RecordData vis, String notes) {
        final MainActivity mainAct = this.activity;

        EventConfig expo = mainAct.expo;
        long expoExid = expo.managerCompanyId;
        // RECORDITEMS holds the escaped visitor values, and FIELDNAMES holds the display label for
        // each same key, read from resources in the current locale.
        String jsonMeetStr = "{\"RECORDITEMS\":{"+
                "\"lastname\":\""   +jsonEscape(vis.lastName)+"\","+
                "\"firstname\":\""  +jsonEscape(vis.firstName)+"\","+
                "\"secondname\":\"" +jsonEscape(vis.secondName)+"\","+
                "\"email\":\""      +jsonEscape(vis.email)+"\","+
                "\"email_biz\":\""  +jsonEscape(vis.emailBiz)+"\","+
                "\"city\":\""       +jsonEscape(vis.city)+"\","+
                "\"mobilephone\":\""+jsonEscape(vis.mobilePhone)+"\","+
                "\"phone\":\""      +jsonEscape(vis.phone)+"\","+
                "\"website\":\""    +jsonEscape(vis.website)+"\","+
                "\"company\":\""    +jsonEscape(vis.company)+"\""+
                "},\"FIELDNAMES\":{"+
                "\"lastname\":\""   +mainAct.getResources().getString(R.string.fieldname_lastname)+"\","+
                "\"firstname\":\""  +mainAct.getResources().getString(R.string.fieldname_firstname)+"\","+
                "\"secondname\":\"" +mainAct.getResources().getString(R.string.fieldname_secondname)+"\","+
                "\"email\":\""      +mainAct.getResources().getString(R.string.fieldname_email)+"\","+
                "\"email_biz\":\""  +mainAct.getResources().getString(R.string.fieldname_email_biz)+"\","+
                "\"city\":\""       +mainAct.getResources().getString(R.string.fieldname_city)+"\","+
                "\"mobilephone\":\""+mainAct.getResources().getString(R.string.fieldname_mobilephone)+"\","+
                "\"phone\":\""      +mainAct.getResources().getString(R.string.fieldname_phone)+"\","+
                "\"website\":\""    +mainAct.getResources().getString(R.string.fieldname_website)+"\","+
                "\"company\":\""    +mainAct.getResources().getString(R.string.fieldname_company)+"\""+
                "}}";

        // The meet is found or created before the card list reloads, so the reload below includes
        // it and the editor can open it.
        SyncState newMeet = MainActivity.findOrCreateMeet(mainAct.dbHelper.database, mainAct, expo.expoId, expoExid, vis.cardKey, jsonMeetStr);

        ExpositionDao2 vReg = new ExpositionDao2(mainAct.dbHelper.database, 11);
        vReg.insertVisitorProfile(vis);

        mainAct.retainedFragment.loadMeetCards();
        mainAct.openMeetEditor(newMeet, true);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        MainActivity mainAct = this.activity;

        ViewGroup.MarginLayoutParams navParams = (ViewGroup.MarginLayoutParams) mainAct.bottomNav.getLayoutParams();
        navParams.bottomMargin = insets.bottom;
        mainAct.bottomNav.setLayoutParams(navParams);

        // The bottom of the type-8 inset is stored on the activity as selectedTab and decides the
        // container margin below.
        mainAct.selectedTab = windowInsets.getInsets(8).bottom;
        ViewGroup.MarginLayoutParams appBarParams = (ViewGroup.MarginLayoutParams) mainAct.appBarLayout.getLayoutParams();
        appBarParams.topMargin = insets.top;
        mainAct.appBarLayout.setLayoutParams(appBarParams);

        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) mainAct.fragmentContainer.getLayoutParams();
        int selectedTab = mainAct.selectedTab;
        // A positive type-8 inset alone sets the container's bottom margin. Otherwise the margin
        // clears the navigation bar, so a height of 56 plus a margin of 24 gives 80.
        if (selectedTab > 0) {
            containerParams.bottomMargin = selectedTab;
        } else {
            int navHeight = mainAct.bottomNav.getHeight();
            // This reads back the margin set from the system bar inset above, so that assignment
            // must stay first.
            int navMargin = ((ViewGroup.MarginLayoutParams) mainAct.bottomNav.getLayoutParams()).bottomMargin;
            containerParams.bottomMargin = navHeight + navMargin;
        }
        mainAct.fragmentContainer.setLayoutParams(containerParams);

        // Returning CONSUMED keeps these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED;
    }
}
