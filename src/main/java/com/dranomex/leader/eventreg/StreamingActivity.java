/*
 * Shows one broadcast's localized link or inline HTML in a WebView. The broadcast id from the
 * intent is looked up in the Broadcasts table. A missing id or row finishes the activity before
 * any view is set up. The title and content are each chosen by settings.pickLocalizedText from
 * three language variants. JavaScript, DOM storage and media autoplay are switched on before the
 * content loads.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import unnamed.ActionBarProvider;
import unnamed.DatabaseHelper;
import unnamed.ExpositionDao2;
import unnamed.MenuItem3;
import unnamed.MultiModeWebViewClient;
import unnamed.RecordInfo;

public class StreamingActivity extends ActionBarProvider {

    public WebView webView;

    public ProgressBar progressBar;

    public RecordInfo broadcast;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaming);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar mBar = getSupportActionBar();
        long broadcastId = -1;
        Intent passedIntent = getIntent();
        if (passedIntent != null) {
            broadcastId = passedIntent.getLongExtra("broadcastId", -1);
        }
        MenuItem3 menuItem = MenuItem3.VCARDEXT;
        screenName = "BROADCASTSDetails";
        screenEntityId = broadcastId;
        // The -1 default marks a missing extra; negative ids are rejected before any database
        // access.
        if (broadcastId < 0) {
            // not found or removed
            finish();
            return;
        }
        DatabaseHelper helper = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());
        SQLiteDatabase database = helper.database;
        ExpositionDao2 expositionDao2 = new ExpositionDao2(database, language, 2);
        // The id is bound as a selection argument, and only the first matching row is read.
        Cursor bc = database.query("Broadcasts", null, "_id = ?", new String[]{String.valueOf(broadcastId)}, null, null, "_id");
        broadcast = !bc.moveToFirst() ? null : expositionDao2.readBroadcast(bc);
        // The cursor is closed before the null check, so it is released on the finish path too.
        bc.close();
        if (broadcast == null) {
            // not found or removed
            finish();
            return;
        }
        if (mBar != null) {
            mBar.setTitle(settings.pickLocalizedText(broadcast.name, broadcast.nameEn,
                    broadcast.nameLang3));
            mBar.setDisplayHomeAsUpEnabled(true);
        }
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        // JavaScript starts disabled but is re-enabled further down before any load, so pages run
        // with it on; file access stays off.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new MultiModeWebViewClient(4, this));
        webView.setWebChromeClient(new WebChromeClient());
        // Lets media start without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        try{

            Point size = new Point();
            this.getWindowManager().getDefaultDisplay().getSize(size);

            String labelText = settings.pickLocalizedText(broadcast.link, broadcast.linkEn, broadcast.linkLang3);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBlockNetworkLoads(false);
            webView.getSettings().setBlockNetworkImage(false);

            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAllowContentAccess(false);
            String labelText_ = labelText;
            // A null localized link leaves an empty WebView with the spinner still showing.
            if (labelText_ == null) {
                return;
            }
            int index = labelText_.indexOf("http");

            // a value starting with "http" is a link, anything else is inline HTML
            if(index == 0) {
                webView.loadUrl(labelText_);
            }
            else{
                webView.loadData(labelText_, "text/html", "utf-8");
            }
            progressBar.setVisibility(View.VISIBLE);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
