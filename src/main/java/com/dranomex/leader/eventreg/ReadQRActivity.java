/*
 * Runs a camera barcode scanner and returns the scanned text to the caller as the "barcode" extra
 * of a RESULT_OK intent. onCreate reads expoId, visitorMode and title from the launching intent,
 * then sets up the toolbar, the buttons and a decoder limited to five formats. onResume arms a
 * single decode into barcodeCallback and opens the camera; onPause releases the camera.
 * deliverBarcode hands a decoded value to the camera's preview queue and, if that throws, returns
 * the value directly. The regular expressions capture ids from several URL and text payload
 * shapes.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

import com.dranomex.leader.eventreg.ui.CustomBarcodeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.ActionBarProvider;
import unnamed.ActionDispatcher;
import unnamed.CallbackDispatcher2;
import unnamed.EncodingContext;
import unnamed.GsonLog;
import unnamed.ScanButtonClickListener;
import unnamed.TaggedHolder;

public class ReadQRActivity extends ActionBarProvider {
    /** The result the scan screen ends with when nothing was read. */
    public static final int resultCanceled = RESULT_CANCELED;
    public BarcodeView barcodeView;
    public TextView textView;
    public Button inputBarcodeButton;
    public Button takePhotoButton;
    public String lastBarcode = null;
    public boolean visitorMode = false;
    /**
     * expoId stays null when there is no intent and becomes -1 when the extra is absent.
     */
    public Long expoId;
    /**
     * Anchored at the start and case-insensitive. Group 1 holds the digits after "exdc=" (possibly
     * none). Group 2 holds exactly six word characters after "ecdr=".
     */
    public final Pattern exdcEcdrPattern = Pattern.compile("^http[s]?://.*exdc=(\\d*)&ecdr=(\\w{6})", Pattern.CASE_INSENSITIVE);
    /**
     * Matches a whole line "UID:" plus 1–50 characters, ending in a carriage return. With
     * UNIX_LINES only '\n' ends a line, so the '\r' belongs to the line and is matched explicitly.
     */
    public final Pattern uidPattern = Pattern.compile("^UID:(.{1,50})\r$", Pattern.UNIX_LINES | Pattern.MULTILINE | Pattern.UNICODE_CASE);
    /**
     * Captures comp_id, item_id and expo_id as groups 1–3, each 1–10 digits. They must appear in
     * that order, joined by '&'.
     */
    public final Pattern compItemExpoPattern = Pattern.compile("^http[s]?://.*comp_id=(\\d{1,10})&item_id=(\\d{1,10})&expo_id=(\\d{1,10}).*", Pattern.CASE_INSENSITIVE);
    /**
     * Not anchored, so it can match anywhere in the text. It captures up to 50 characters after
     * "CODE:" and stops before the first '-'.
     */
    public final Pattern codePattern = Pattern.compile("CODE:([^-]{1,50})", Pattern.UNIX_LINES | Pattern.MULTILINE | Pattern.UNICODE_CASE);
    public final Pattern questIdPattern = Pattern.compile("^http[s]?://.*questid=(\\d*)", Pattern.UNIX_LINES | Pattern.MULTILINE | Pattern.UNICODE_CASE);
    /**
     * Group 1 holds an expo_id of 1–7 digits right after "interactive-diagram-share?"; group 2
     * holds the digits after a later "from=".
     */
    public final Pattern diagramSharePattern = Pattern.compile("^http[s]?://.*interactive-diagram-share\\?expo_id=(\\d{1,7}).*from=(\\d*).*", Pattern.UNIX_LINES | Pattern.MULTILINE | Pattern.UNICODE_CASE);
    /**
     * Receives decode results once decodeSingle arms it in onResume.
     */
    public final ActionDispatcher barcodeCallback = new ActionDispatcher(18, this);

    /**
     * Only when a view and a camera instance exist does it queue a preview request, whose
     * TaggedHolder carries the activity and the barcode; otherwise nothing happens. If the request
     * throws, a non-empty barcode is returned to the caller at once and the screen closes. An
     * empty barcode is dropped.
     */
    public static void deliverBarcode(ReadQRActivity activity, String barcode) {
        try {
            if (activity.barcodeView != null && activity.barcodeView.getCameraInstance() != null) {
                CameraInstance cameraInstance = activity.barcodeView.getCameraInstance();
                cameraInstance.requestPreview(new TaggedHolder(activity, barcode, 23, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(barcode)) {
                activity.setBarcodeResult(barcode);
                activity.finish();
            }
        }
    }

    /**
     * Sets the result without finishing; callers end the activity themselves.
     */
    public final void setBarcodeResult(String barcode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("barcode", barcode);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires. Results are handled by EncodingContext(28).
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EncodingContext(28, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_qr);
        Intent intent;
        String title;
        ActionBar actionBar;
        // screenName and screenEntityId are inherited fields identifying this screen to the base
        // class.
        screenName = "AddMeet";

        int orientation = getResources().getConfiguration().orientation;
        // Requests the orientation the configuration reports at creation time.
        setRequestedOrientation(orientation);

        intent = getIntent();
        if (intent != null) {
            expoId = intent.getLongExtra("expoId", -1L);
            visitorMode = intent.getBooleanExtra("visitorMode", false);
            title = intent.getStringExtra("title");
        } else {
            title = null;
        }
        // This copies null when the intent was missing, since expoId was never set.
        screenEntityId = expoId;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

        textView = findViewById(R.id.textView);
        barcodeView = findViewById(R.id.barcode_scanner);
        CustomBarcodeView customBarcodeView = findViewById(R.id.custom_barcode_view);
        barcodeView.getCameraSettings().setFocusMode(CameraSettings.FocusMode.AUTO);

        inputBarcodeButton = findViewById(R.id.inputBarcodeButton);
        takePhotoButton = findViewById(R.id.take_a_photo_button);
        takePhotoButton.setOnClickListener(new ScanButtonClickListener(this, 0));

        // Visitor mode only swaps the prompt text and the photo button label.
        if (visitorMode) {
            textView.setText(getResources().getString(com.dranomex.leader.eventreg.R.string.activity_read_qr_title_visitor));
            takePhotoButton.setText(com.dranomex.leader.eventreg.R.string.fab_take_photo);
        }

        inputBarcodeButton.setVisibility(View.VISIBLE);
        // This runs after the visitor branch, so the photo button always ends with this label.
        takePhotoButton.setText(getResources().getString(R.string.dialog_add_meet_take_photo));
        // The button is made visible and then hidden, so it ends hidden, though the click listener
        // below is still attached.
        inputBarcodeButton.setVisibility(View.GONE);
        inputBarcodeButton.setOnClickListener(new ScanButtonClickListener(this, 1));

        // Only these five formats are handed to the decoder factory.
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.UPC_A, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.QR_CODE);
        barcodeView.getCameraSettings().setFocusMode(CameraSettings.FocusMode.CONTINUOUS);

        CameraSettings cameraSettings = barcodeView.getCameraSettings();
        cameraSettings.setContinuousFocusEnabled(true);
        CameraSettings cameraSettingsFinal = barcodeView.getCameraSettings();
        // Continuous focus was enabled just above, so the focus mode stays continuous here.
        cameraSettingsFinal.setAutoFocusEnabled(true);
        Map<DecodeHintType,Object> hints = new Hashtable<DecodeHintType,Object>();
        // TRY_HARDER makes the decoder spend more time per frame to find codes. UTF-8 is given
        // both as a hint and as the character set.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        barcodeView.setDecoderFactory(new DefaultDecoderFactory(formats, hints, "utf-8", 2));

        final TextView insetsView = findViewById(R.id.textView);
        // CallbackDispatcher2(16) handles window insets for the prompt text view.
        ViewCompat.setOnApplyWindowInsetsListener(insetsView, new CallbackDispatcher2(16, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // The result is set to cancelled before finish, so the caller sees RESULT_CANCELED
                // when the user leaves with the up button.
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // The camera is paused before super.onPause so it is released while the activity leaves
        // the foreground.
        barcodeView.pause();

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // start decoding into barcodeCallback
        barcodeView.decodeSingle(barcodeCallback);
        // decodeSingle stops after one result, so each resume re-arms it and then reopens the
        // camera closed in onPause.
        barcodeView.resume();
        CameraInstance cameraInstance = barcodeView.getCameraInstance();
        // GsonLog(1) is the callback that changeCameraParameters applies to the open camera.
        GsonLog parametersCallback = new GsonLog(1);
        // the camera task is queued only while the camera is open
        cameraInstance.changeCameraParameters(parametersCallback);
    }
}
