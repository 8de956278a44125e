/*
 * Support screen showing the app version, an optional contacts field in demo mode and, for a known
 * event, that event's support contacts. When launched with an expositionId that resolves to an
 * event, it reads a SUPPORT_PHONE object from the event's menu config JSON. It shows that phone's
 * text and number chosen by client language, and lays the event's support items out in a
 * single-row grid. Without an event, every event-dependent view is hidden. Clicks on the toolbar
 * and the submit button go to SimpleClickListener with codes 0 and 1, and closing the screen fades
 * out.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ActionBarProvider;
import unnamed.CallbackDispatcher2;
import unnamed.AppSettings2;
import unnamed.Checks;
import unnamed.ClickActionHandler;
import unnamed.EventSettings;
import unnamed.DatabaseHelper;
import unnamed.EventConfig;
import unnamed.ExpositionDao2;
import unnamed.MenuItem3;
import unnamed.SimpleClickListener;
import unnamed.SupportContact;
import unnamed.SupportChartAdapter;

public class SupportActivity extends ActionBarProvider {

    public TextView messageEditText;
    public static final int DEFAULT_CODE = 0;

    public TextView contactsEditText;

    public TextView phoneTextView;

    public Button phoneButton;

    public RecyclerView chatsRecyclerView;
    public TextView bottomTitleTextView;
    public TextView topTitleTextView;
    public Button submitButton;

    public EventConfig exposition = null;

    @Override
    public final void finish() {
        // The fade applies to every finish, including the Up button.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate so the theme applies to the inflated views.
        setTheme(R.style.AppThemeNonDrawer);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        messageEditText = findViewById(R.id.messageEditText);
        contactsEditText = findViewById(R.id.contactsEditText);
        chatsRecyclerView = findViewById(R.id.chatsRecyclerView);
        bottomTitleTextView = findViewById(R.id.bottomTitleTextView);
        topTitleTextView = findViewById(R.id.topTitleTextView);
        submitButton = findViewById(R.id.submitButton);
        phoneTextView = findViewById(R.id.phoneTextView);
        phoneButton = findViewById(R.id.phoneButton);
        TextView versionTextView = findViewById(R.id.versionTextView);
        // Locale.US keeps the formatting independent of the device locale.
        versionTextView.setText(String.format(Locale.US, getResources().getString(R.string.version_format),  Checks.getVersionName(this)));

        Intent intent = getIntent();
        // Without the extra, or if the lookup yields null, exposition stays null and the event
        // sections are hidden below.
        if(intent.hasExtra("expositionId")){
            long expositionId = intent.getLongExtra("expositionId", -1);

            DatabaseHelper helper = DatabaseHelper.getInstance(this, settings.getApiHost());
            String clientLanguage = AppSettings2.getInstance(this).getLanguage2();
            this.exposition = new ExpositionDao2(helper.database, clientLanguage, 5).getExposition(expositionId);
        }
        if(appSettings.isDemoMode()){
            contactsEditText.setVisibility(View.VISIBLE);
        }
        else{
            contactsEditText.setVisibility(View.GONE);
        }
        if(exposition == null){
            chatsRecyclerView.setVisibility(View.GONE);
            bottomTitleTextView.setVisibility(View.GONE);
            topTitleTextView.setVisibility(View.GONE);
            phoneButton.setVisibility(View.GONE);
            phoneTextView.setVisibility(View.GONE);
        }
        else{
            int widthPixels = getResources().getDisplayMetrics().widthPixels;

            chatsRecyclerView.setVisibility(View.VISIBLE);

            ArrayList supportItems = exposition.getSupportItems(this);
            String clientLanguage = AppSettings2.getInstance(this).getLanguage2();
            EventSettings config = exposition.getMenuConfig(this);
            SupportContact phone = null;
            // A malformed SUPPORT_PHONE entry is only logged; phone stays null and the phone views
            // are hidden.
            if(config!=null){
                JSONObject json = (JSONObject) config.json;
                try {
                    if (json.has("SUPPORT_PHONE")) {
                        JSONObject supportPhoneJson = json.getJSONObject("SUPPORT_PHONE");
                        phone = SupportContact.parseContact(supportPhoneJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The phone views are hidden only when all four fields are empty; a contact with just
            // phoneTextRu set is still shown.
            if(phone==null || ((
                    TextUtils.isEmpty((String)phone.phoneTextRu)
                    && TextUtils.isEmpty((String)phone.phoneTextEn)
                    && TextUtils.isEmpty((String)phone.phoneNumberRu)
                    && TextUtils.isEmpty((String)phone.phoneNumberEn)))){
                phoneTextView.setVisibility(View.GONE);
                phoneButton.setVisibility(View.GONE);
            }
            else{
                // A non-RU client gets the English text when present, otherwise the Russian text;
                // an "EN" client with empty phoneTextEn sees phoneTextRu.
                String phoneText = !clientLanguage.equalsIgnoreCase("RU") && !TextUtils.isEmpty((String)phone.phoneTextEn)
                        ? (String)phone.phoneTextEn : (String)phone.phoneTextRu;
                phoneTextView.setText(phoneText);
                // The number has no fallback: a RU client gets phoneNumberRu, and every other
                // language gets phoneNumberEn.
                String numberIsRu = clientLanguage.equalsIgnoreCase("RU") ? (String)phone.phoneNumberRu : (String)phone.phoneNumberEn;
                phoneButton.setText(numberIsRu);
                phoneButton.setOnClickListener(new ClickActionHandler(this, phone, clientLanguage, 5));
            }

            if(supportItems!=null && supportItems.size()>0){
                // The span count equals the item count, so all items fit in one row; with 3 items
                // the grid has 3 columns.
                GridLayoutManager exromRecyclerLayoutManager = new GridLayoutManager(this, supportItems.size());
                chatsRecyclerView.setLayoutManager(exromRecyclerLayoutManager);

                CallbackDispatcher2 itemAction = new CallbackDispatcher2(21, this);
                SupportChartAdapter adapter = new SupportChartAdapter();
                adapter.activity = this;
                adapter.helper = itemAction;
                adapter.items = supportItems;

                // Converts 7dp to pixels; at density 2.0 that is 14.0, and intValue truncates any
                // fraction.
                float dimensionPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
                adapter.cornerRadius = Float.valueOf(dimensionPx).intValue();
                chatsRecyclerView.setAdapter(adapter);
            }
            else{
                chatsRecyclerView.setVisibility(View.GONE);
                bottomTitleTextView.setVisibility(View.GONE);
                topTitleTextView.setVisibility(View.GONE);
            }
        }

        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnClickListener(new SimpleClickListener(this, 0));
        setSupportActionBar(mToolbar);
        ActionBar mBar = getSupportActionBar();
        mBar.setDisplayHomeAsUpEnabled(true);
        mBar.setTitle(getResources().getString(R.string.drawer_Item_support));

        submitButton.setOnClickListener(new SimpleClickListener(this, 1));
        MenuItem3 menuItem = MenuItem3.VCARDEXT;
        screenName = "SUPPORT";
        // screenEntityId is null when no event was resolved.
        screenEntityId = exposition != null ? Long.valueOf(exposition.expoId) : null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }
}
