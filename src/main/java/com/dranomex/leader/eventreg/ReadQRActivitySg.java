/*
 * Drives a badge registration scan screen. It combines a camera scanner for EAN-13, QR and
 * CODE-128 with torch and single or continuous decode toggles. onCreate opens the database, loads
 * the exposition for the expoId extra and wires the click listeners. It also starts a
 * single-thread scheduler that runs a main-thread task for the DataSession every 60 seconds;
 * onDestroy stops that scheduler. saveRegistration turns a scanned code and a VisitorBadge into a
 * PrintTask queued through PrinterManager, then shows a success dialog and restarts the success
 * countdown. onPause unchecks both decode toggles and dismisses any open dialog.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

import com.dranomex.leader.eventreg.providers.PrintTask;
import com.dranomex.leader.eventreg.ui.CustomBarcodeView;
import com.dranomex.leader.eventreg.ui.MyMaterialToggleButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ActionBarProvider;
import unnamed.AppSettings2;
import unnamed.ChipGroupItem;
import unnamed.ClickAction;
import unnamed.CheckedChangeDispatcher;
import unnamed.DataSession;
import unnamed.DatabaseHelper;
import unnamed.DialogDelegate;
import unnamed.EncodingContext;
import unnamed.EventConfig;
import unnamed.ExpoDatabase;
import unnamed.ExpositionDao2;
import unnamed.GsonLog;
import unnamed.PrinterManager;
import unnamed.ReadQRClickListener;
import unnamed.SuccessTimer;
import unnamed.MainThreadTask;
import unnamed.VisitorBadge;

public class ReadQRActivitySg extends ActionBarProvider {
    /** The result the scan screen ends with when nothing was read. */
    public static final int resultCanceled = RESULT_CANCELED;
    /**
     * The scheduler owns one background thread for the periodic session task. onDestroy shuts it
     * down so it does not outlive the activity.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Built in the constructor because EncodingContext(29) needs this activity.
     */
    public final EncodingContext decodeCallback;
    /**
     * Both delays are fixed in the constructor, at 10000 and 500 milliseconds.
     */
    public final int successDelayMillis;
    public final int decodeDelayMillis;
    public BarcodeView barcodeView;
    public MyMaterialToggleButton decodeSingleToggleButton;
    public MyMaterialToggleButton decodeContinuousToggleButton;
    public Space spacer;
    public TextView resolutionTextView;
    public Button closeButton;
    public Button printButton;
    public Group resolutionGroup;
    /** The backdrop of the scan result area: shown on each scan, hidden when a code is simply ignored. */
    public View trackingPanel;
    public DatabaseHelper databaseHelper;
    public ToggleButton torchToggleButton;
    public ImageView logoImageView;
    /**
     * Holds the exposition loaded in onCreate for expoId.
     */
    public EventConfig registrationLoader;
    public AlertDialog resultDialog;
    public CountDownTimer scanCountdown;
    public CountDownTimer successCountdown;
    public ExpositionDao2 dbAccessor;
    public Long expoId;
    public Boolean isRegistering = Boolean.FALSE;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public boolean scanPaused = false;

    public ReadQRActivitySg() {
        super();
        successDelayMillis = 10000;
        decodeDelayMillis = 500;
        this.decodeCallback = new EncodingContext(29, this);
    }

    /**
     * Takes the scanned code s and the matching badge. It closes the previous dialog, builds and
     * queues a print task, and then shows a success dialog while restarting the success countdown.
     */
    public final void saveRegistration(String s, VisitorBadge visitorBadge) {
        PrintTask from;

        // Closing the old dialog first keeps only one result dialog on screen, since this field is
        // replaced below.
        if (this.resultDialog != null) {
            this.resultDialog.dismiss();
        }

        ExpoDatabase expoDatabase = new ExpoDatabase(this.databaseHelper.database, AppSettings2.getInstance(this).getLanguage2());
        // The directory entry is looked up by the badge's printCount. Its title becomes the status
        // label, or an empty string when no entry is found.
        ChipGroupItem directory = expoDatabase.loadDirectory(visitorBadge.printCount);
        String label;
        if (directory != null) {
            label = directory.title;
        } else {
            label = "";
        }
        from = new PrintTask();
        from.expoId = this.expoId;
        from.fullName = visitorBadge.getFullName();
        from.company = visitorBadge.company;
        from.firstName = visitorBadge.firstName;
        from.lastName = visitorBadge.lastName;
        from.secondName = visitorBadge.middleName;
        from.code = s;
        from.statusName = label;
        // printData is the badge serialized with the same label. statusId reuses printCount, the
        // value used for the directory lookup.
        from.printData = visitorBadge.toJson(label);
        from.visitorId = visitorBadge.visitorId;
        from.statusId = visitorBadge.printCount;
        DatabaseHelper helper = this.databaseHelper;
        SQLiteDatabase database = helper.database;
        // The manager is fetched through getInstance on each call, with new DAOs over the same
        // open database.
        PrinterManager pm = PrinterManager.getInstance(this, helper, new ExpoDatabase(database), new ExpositionDao2(database, 7));
        pm.insertPrintTask(from);

        DialogDelegate builder = new DialogDelegate(this);
        AlertDialog.Builder params = (AlertDialog.Builder) builder.target;
        params.setMessage(getResources().getString(com.dranomex.leader.eventreg.R.string.sg_registration_registration_success_message));
        ProgressBar progressBar = new ProgressBar(this);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT in both directions, so the progress bar takes
        // its natural size inside the dialog.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

        builder.setNeutralButton(com.dranomex.leader.eventreg.R.string.agree, new ClickAction(9));
        params.setView(progressBar);
        this.resultDialog = builder.show();
        // The previous timer is cancelled before a new SuccessTimer starts, so only one success
        // countdown runs after repeated registrations.
        CountDownTimer countDownTimer = this.successCountdown;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.successCountdown = new SuccessTimer(this).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.dranomex.leader.eventreg.R.layout.activity_read_qr_er);

        screenName = "AddMeetSg";

        int orientation = getResources().getConfiguration().orientation;
        // Requests the orientation the configuration reports at creation time.
        setRequestedOrientation(orientation);

        Intent intent = getIntent();
        String title = null;
        if (intent != null) {
            // expoId becomes -1 when the extra is absent and stays null when there is no intent.
            expoId = intent.getLongExtra("expoId", -1L);
            title = intent.getStringExtra("title");
        }
        screenEntityId = expoId;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

        spacer = findViewById(R.id.space);
        resolutionTextView = findViewById(R.id.resolutionTextView);
        TextView titleTextView = findViewById(R.id.titleTextView);
        barcodeView = findViewById(R.id.barcode_scanner);

        CustomBarcodeView customBarcodeView = findViewById(R.id.customBarcodeView);
        closeButton = findViewById(R.id.closeButton);
        printButton = findViewById(R.id.printButton);
        resolutionGroup = findViewById(R.id.resolutionGroup);
        trackingPanel = findViewById(R.id.trackingPanel);
        barcodeView.getCameraSettings().setFocusMode(CameraSettings.FocusMode.AUTO);

        // Three formats with TRY_HARDER off keep per-frame decoding lighter than in
        // ReadQRActivity.
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128);
        barcodeView.getCameraSettings().setFocusMode(CameraSettings.FocusMode.CONTINUOUS);

        CameraSettings cameraSettings = barcodeView.getCameraSettings();
        cameraSettings.setContinuousFocusEnabled(true);
        CameraSettings cameraSettingsFinal = barcodeView.getCameraSettings();
        cameraSettingsFinal.setAutoFocusEnabled(true);
        Map<DecodeHintType,Object> hints = new Hashtable<DecodeHintType,Object>();
        hints.put(DecodeHintType.TRY_HARDER, Boolean.FALSE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        barcodeView.setDecoderFactory(new DefaultDecoderFactory(formats, hints, "utf-8", 2));

        logoImageView = findViewById(R.id.logoImageView);

        torchToggleButton = findViewById(R.id.torchToggleButton);
        decodeContinuousToggleButton = findViewById(R.id.decodeContinuousToggleButton);
        decodeSingleToggleButton = findViewById(R.id.decodeSingleToggleButton);

        torchToggleButton.setOnCheckedChangeListener(new CheckedChangeDispatcher(4, this));
        decodeContinuousToggleButton.setOnClickListener(new ReadQRClickListener(this, 0));
        decodeSingleToggleButton.setOnClickListener(new ReadQRClickListener(this, 1));

        // The database is chosen by the name in appSettings. One ExpositionDao2 variant is kept
        // for later use, and another, built with the language, loads the exposition.
        databaseHelper = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());
        SQLiteDatabase database = databaseHelper.database;
        dbAccessor = new ExpositionDao2(database, 7);

        registrationLoader = new ExpositionDao2(database, language, 5).getExposition(expoId);
        resolutionTextView.setOnClickListener(new ReadQRClickListener(this, 2));

        closeButton.setOnClickListener(new ReadQRClickListener(this, 3));

        DataSession session = DataSession.getInstance();
        // The session is attached before the task is scheduled, so the first run, which starts
        // immediately, finds this activity attached.
        session.attach(this);
        // With fixed delay, each run starts 60 s after the previous one finishes. The first run
        // starts at once.
        scheduler.scheduleWithFixedDelay(new MainThreadTask(this, 19, session), 0L, 60L, TimeUnit.SECONDS);

        // For example, at density 2.0 this gives 1280 × 720 px for 640 × 360 dp.
        int density = (int)Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 640, this.getResources().getDisplayMetrics())).intValue();
        int density2 = (int)Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, this.getResources().getDisplayMetrics())).intValue();

        // lay out the web view off-screen at a fixed size and cache its drawing
        WebView view = findViewById(R.id.webView);
        // 1073741824 is MeasureSpec.EXACTLY, so the web view is forced to exactly the computed
        // pixel size even though it is not laid out on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(density, 1073741824), View.MeasureSpec.makeMeasureSpec(density2, 1073741824));
        view.layout(0, 0, density, density2);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(false);

        // GsonLog(2) handles window insets for the single-decode toggle.
        ViewCompat.setOnApplyWindowInsetsListener(decodeSingleToggleButton, new GsonLog(2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // Cancelled so the caller receives RESULT_CANCELED when the user leaves with the
                // up button.
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Both decode toggles are cleared before super.onPause, so scanning is not shown as active
        // when the screen returns.
        decodeSingleToggleButton.setCustomChecked(false);
        decodeContinuousToggleButton.setCustomChecked(false);

        super.onPause();

        // Dismissing here keeps the dialog from staying attached to a window that is leaving the
        // foreground.
        if (this.resultDialog != null) {
            this.resultDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // shutdownNow cancels pending runs and interrupts a running one before the activity is
        // torn down.
        scheduler.shutdownNow();
        super.onDestroy();
    }
}
