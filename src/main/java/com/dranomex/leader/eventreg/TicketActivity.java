/*
 * Shows an event ticket either as an EAN-13 barcode with the user's name, company, post and
 * visitor status, or as the first page of a locally stored ticket or vcard PDF. onCreate reads the
 * event id and two PDF flags from the intent and calls loadTicket. loadTicket loads the event from
 * the local database, then sets the title, bottom navigation, ticket button and whichever view the
 * flags choose. When the network is up, onCreate also shows the progress bar and runs a
 * TicketDownloadTask on a single background thread; loadTicket hides the bar each time it runs.
 * Window brightness is forced to full while the activity is resumed and restored on pause.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;

import com.dranomex.leader.eventreg.ui.TouchImageView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppSettings;
import unnamed.AppSettings2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import unnamed.BottomNavBaseActivity;
import unnamed.ChipGroupItem;
import unnamed.CodeUserProfile;
import unnamed.DatabaseHelper;
import com.google.zxing.oned.EAN13Writer;
import unnamed.EventConfig;
import unnamed.ExpoDatabase;
import unnamed.ExpositionDao2;
import unnamed.Language;
import unnamed.LocalizedTitles;
import unnamed.MenuItem3;
import unnamed.NetworkUtils;
import unnamed.ScrollClickListener;
import unnamed.TicketDownloadTask;
import unnamed.TicketPdfClickListener;

public class TicketActivity extends BottomNavBaseActivity {

    public static final int VARIANT;

    public TouchImageView barcodeImageView;
    /**
     * Assigned only in barcode mode, and only after the barcode bitmap is built, so these stay
     * null in PDF mode or when encoding throws.
     */
    public TextView visitorStatusView, fullNameView, companyView, postView;
    public Button ticketButton;
    public DatabaseHelper dbHelper;
    /**
     * Source of the name, company and post shown under the barcode; taken from the AppSettings
     * singleton in onCreate before loadTicket runs.
     */
    public AppSettings userInfo;
    /**
     * Profile matched by the code-plus-check-digit key in loadTicket; null when nothing matches,
     * which hides the status line.
     */
    public CodeUserProfile visitor;
    /**
     * Runs the ticket download submitted in onCreate. onDestroy shuts it down, and nothing is
     * submitted again because onCreate is the only place that submits.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * loadTicket toggles only this view's visibility; barcodeImageView is left as the layout
     * declares it.
     */
    public TouchImageView fullScreenImageView;
    public ProgressBar progressBar;
    /**
     * Mode flags from the intent: neither set means barcode mode, openPdf means the ticket PDF,
     * vcardPdf the vcard PDF.
     */
    public boolean openPdf = false,
            vcardPdf = false;
    /**
     * Stays -1 when the intent lacks the extra.
     */
    public long expoId = -1;
    /**
     * Holds the brightness read in onResume for onPause to write back; onResume always runs before
     * onPause, so the initializer is replaced before it is used.
     */
    public float savedBrightness = 128;

    static {
        VARIANT = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new ScrollClickListener(27, this));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        ticketButton = findViewById(R.id.ticketButton);
        barcodeImageView = findViewById(R.id.touchImageView);
        fullScreenImageView = findViewById(R.id.fullScreenTouchImageView);

        progressBar = findViewById(R.id.progressBar);

        userInfo = AppSettings.instance;
        dbHelper = DatabaseHelper.getInstance(this, userInfo.getDatabaseName());
        Object db = dbHelper.database;
        AppSettings2 appSettings = AppSettings2.getInstance(this);
        String lang = appSettings.getLanguage2();

        // A null intent keeps the defaults: expoId -1 and both flags false, which selects barcode
        // mode.
        Intent intent = getIntent();
        if (intent != null) {
            expoId = intent.getLongExtra("expoId", -1);
            openPdf = intent.getBooleanExtra("openPdf", false);
            vcardPdf = intent.getBooleanExtra("vcardPdf", false);
        }

        screenEntityId = expoId;

        // The ticket is built from local data first, so it appears offline; the network check only
        // decides whether the background task starts.
        loadTicket();

        if (!NetworkUtils.isNetworkAvailable(this))
            return;

        // Made visible only here, and loadTicket hides it, so it stays up until loadTicket runs
        // again or the activity ends.
        progressBar.setVisibility(View.VISIBLE);
        TicketDownloadTask task = new TicketDownloadTask(this, 0);
        // Submitted once, so the task runs on the executor's single thread, off the main thread.
        executor.submit(task);
    }

    /**
     * Each call rebuilds the title, navigation, button listener and content from the database row,
     * and finishes the activity when the event or its ticket code is missing.
     */
    public final void loadTicket() {
        // Hidden first so that every exit path, including the early finish calls below, leaves no
        // spinner.
        progressBar.setVisibility(View.GONE);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        MenuItem3 exportTypeCurrent;
        // Sets the screen name and the button label only. exportTypeCurrent is reassigned in every
        // branch further down.
        if (!openPdf && !vcardPdf) {
            exportTypeCurrent = MenuItem3.VCARDEXT;
            screenName = "TICKET";
        } else {
            ticketButton.setText(getResources().getString(R.string.pdf_ticketext));
            exportTypeCurrent = MenuItem3.VCARDEXT;
            screenName = "TICKETEXT";
        }

        SQLiteDatabase db = dbHelper.database;
        AppSettings2 appSettings = AppSettings2.getInstance(this);
        String lang = appSettings.getLanguage2();
        ExpositionDao2 expositionDao = new ExpositionDao2(db, lang, 5);
        EventConfig eventConfig = expositionDao.getExposition(expoId);

        // With no event row or no ticket code there is nothing to show; finish plus return keeps
        // the code below from reading null fields.
        if (eventConfig == null) {
            finish();
            return;
        }
        if (eventConfig.ticketCode == null) {
            finish();
            return;
        }

        ticketButton.setOnClickListener(new TicketPdfClickListener(this, eventConfig, vcardPdf));

        HashMap menuItems = (HashMap) eventConfig.getMenuConfig(this).titles;

        // Stores the event in the inherited field so the rest of the activity can reach it after
        // this call.
        this.eventConfig = eventConfig;

        String title = null;
        Integer imageResId;

        // vcardPdf is checked before openPdf, so with both set the title and navigation use
        // VCARDEXT; each branch reads the current-language title and the navigation index for the
        // same item.
        if (vcardPdf) {
            exportTypeCurrent = MenuItem3.VCARDEXT;
            title = ((LocalizedTitles) menuItems.get(exportTypeCurrent)).getTitle(Language.fromContext(this), this);
            imageResId = this.eventConfig.getMenuConfig(this).getMenuIndex(exportTypeCurrent);
        } else if (openPdf) {
            exportTypeCurrent = MenuItem3.TICKETEXT;
            title = ((LocalizedTitles) menuItems.get(exportTypeCurrent)).getTitle(Language.fromContext(this), this);
            imageResId = this.eventConfig.getMenuConfig(this).getMenuIndex(exportTypeCurrent);
        } else {
            exportTypeCurrent = MenuItem3.TICKET;
            title = ((LocalizedTitles) menuItems.get(exportTypeCurrent)).getTitle(Language.fromContext(this), this);
            imageResId = this.eventConfig.getMenuConfig(this).getMenuIndex(exportTypeCurrent);
        }

        actionBar.setTitle(title);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        setupFabAndNavigation(eventConfig, bottomNavigationView, imageResId, exportTypeCurrent);

        if (!openPdf && !vcardPdf) {
            // Barcode mode: the ticket code drives both the barcode image and the visitor lookup.
            fullScreenImageView.setVisibility(View.GONE);

            String code = eventConfig.ticketCode;

            // EAN-13 check digit over the first 12 characters
            int sum = 0;
            int digit;
            // Positions count from 1 at the left; even positions weigh 3 and odd ones 1, so
            // ticketCode needs at least 12 characters. Example: 400638133393 gives 4+0+3+1+3+9 =
            // 20 plus (0+6+8+3+3+3)×3 = 69, total 89.
            for (int i = 12; i >= 1; i--) {
                digit = Character.getNumericValue(code.charAt(i - 1));
                if (i % 2 == 0) {
                    sum += digit * 3;
                } else {
                    sum += digit;
                }
            }
            // 89 % 10 = 9, so the check digit is 10 − 9 = 1; a sum ending in 0 would give 10,
            // which is folded to 0 below.
            int checkDigit = 10 - (sum % 10);
            if (checkDigit == 10) {
                checkDigit = 0;
            }

            final long expoId = eventConfig.expoId;
            // With the code above and event id 17 this builds 4006381333931-17, the key passed to
            // findCodeUserProfile.
            final String code2 = code + checkDigit + "-" + expoId;
            db = dbHelper.database;
            appSettings = AppSettings2.getInstance(this);
            lang = appSettings.getLanguage2();
            // The second argument is the field expoId from the intent, narrowed to int, while
            // code2 uses the event row's own expoId declared just above, which shadows the field.
            visitor = new ExpositionDao2(db, 4).findCodeUserProfile(code2, Long.valueOf(this.expoId).intValue());

            EAN13Writer dispatcherPool = new EAN13Writer();
            String text = eventConfig.ticketCode;
            // Uri.encode leaves digits unescaped, so a numeric ticket code passes through
            // unchanged.
            text = Uri.encode(text, "utf-8");

            try {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The bitmap is as wide as the screen in pixels and a fixed 320 pixels high; the
                // matrix is requested at the same size so the loop maps it one to one.
                int width = metrics.widthPixels;
                Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics())).intValue();

                int height = 320;
                // An encoding failure jumps to the catch at the end of this branch, which also
                // skips filling the status, name, company and post views.
                BitMatrix bitMatrix = dispatcherPool.encode(text, BarcodeFormat.EAN_13, width, height, null);
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                // Writes every pixel one call at a time: on a 1080-pixel-wide screen that is 1080
                // × 320 = 345,600 setPixel calls.
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }

                if (bmp != null) {
                    barcodeImageView.setImageBitmap(bmp);
                    // Используем bitmap для отображения изображения
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.error_other),
                            Toast.LENGTH_SHORT).show();
                }

                visitorStatusView = findViewById(R.id.visitorStatusTextView);
                fullNameView = findViewById(R.id.fullNameTextView);
                companyView = findViewById(R.id.companyTextView);
                postView = findViewById(R.id.postTextView);

                // If no profile was found, the status view is hidden. Name, company and post are
                // still shown below.
                ChipGroupItem directory = null;
                if (visitor != null) {
                    // The visitor's status id selects a directory entry whose title becomes the
                    // status text.
                    int idUser = visitor.visitorStatusId;
                    db = dbHelper.database;
                    appSettings = AppSettings2.getInstance(this);
                    lang = appSettings.getLanguage2();
                    ExpoDatabase expoDatabase = new ExpoDatabase(db, lang);
                    directory = expoDatabase.loadDirectory(idUser);
                }
                if (directory != null) {
                    visitorStatusView.setText(directory.title);
                } else {
                    visitorStatusView.setVisibility(View.GONE);
                }

                // These come from the app's user settings, not from the matched profile; each view
                // is shown only when its value is non-empty, and TextUtils.isEmpty treats null as
                // empty too.
                String value = userInfo.getFullName();
                String company = userInfo.company;
                String post = userInfo.post;
                if (!TextUtils.isEmpty(value)) {
                    fullNameView.setText(value);
                    fullNameView.setVisibility(View.VISIBLE);
                } else {
                    fullNameView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(company)) {
                    companyView.setText(company);
                    companyView.setVisibility(View.VISIBLE);
                } else {
                    companyView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(post)) {
                    postView.setText(post);
                    postView.setVisibility(View.VISIBLE);
                } else {
                    postView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // PDF mode: the full-screen view shows a rendered page in place of the barcode.
            fullScreenImageView.setVisibility(View.VISIBLE);

            File file = null;
            String url = null;

            try {
                // Here openPdf is checked before vcardPdf, the reverse of the title order above,
                // so with both set the ticket PDF file is used.
                if (openPdf) {
                    file = eventConfig.getTicketPdfFile(this);
                    url = eventConfig.getTicketUrl();
                } else {
                    if (vcardPdf) {
                        file = eventConfig.getVcardPdfFile(this);
                        url = eventConfig.getVcardUrl();
                    }
                }

                if (!file.exists()) {
                    // No local copy: open the link externally instead
                    try {
                        Uri uri = Uri.parse(url);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The screen closes whether or not the external view started; a parse or
                    // launch failure, including Uri.parse throwing on a null url, is only logged.
                    onBackPressed();
                    return;
                }

                // Only page 0 is rendered, at the page's own size in points.
                // The page, renderer and file descriptor are closed in that order on every path.
                try (ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer pdfRenderer = new PdfRenderer(fileDescriptor)) {
                    // A PDF with no pages leaves the image view visible but empty.
                    if (pdfRenderer.getPageCount() > 0) {
                        try (PdfRenderer.Page page = pdfRenderer.openPage(0)) {
                            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            fullScreenImageView.setVisibility(View.VISIBLE);
                            fullScreenImageView.setImageBitmap(bitmap);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure opening or rendering the file is only logged, leaving the view without
                // an image.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true; only the Up arrow closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Saves the current window brightness before forcing full, so onPause can put it back.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        savedBrightness = attrs.screenBrightness;
        attrs.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(attrs);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Restores the value saved in onResume; setAttributes is needed because changing the
        // attributes object alone does not update the window.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.screenBrightness = savedBrightness;
        getWindow().setAttributes(attrs);
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            // Interrupts a download that is still running before the activity is torn down.
            executor.shutdownNow();
        }
        super.onDestroy();
    }
}
