package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.ReadQRActivity;
import com.dranomex.leader.eventreg.login.PasswordResetActivity;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

/**
 * Callback of several screens, chosen by kind; owner is cast to the screen of that kind. 17 is
 * MainActivity's survey result, 25 the dismissal of PasswordResetActivity's error dialog, 28
 * ReadQRActivity's photo result and 29 ReadQRActivitySg's decoded badge.
 */
public final class EncodingContext implements ActivityResultCallback<ActivityResult>, DialogInterface.OnDismissListener, BarcodeCallback {
    public final int kind;
    public final Object owner;

    public EncodingContext(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (this.kind) {
            case 17: {
                // A survey answered for a scanned quiz question: its results are shown, as for a
                // question answered before.
                MainActivity activity = (MainActivity) this.owner;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    SurveyResultsFragment fragment = new SurveyResultsFragment();
                    fragment.setArguments(null);
                    fragment.eventId = activity.expositionId;
                    fragment.questionId = activity.lastRequestId;
                    fragment.show(activity.getSupportFragmentManager(), "SurveyResultsDialogFragment");
                }
                return;
            }
            default: {
                // The camera wrote the photo to the path kept in lastBarcode; the caller gets it
                // as "outputPhoto".
                ReadQRActivity activity = (ReadQRActivity) this.owner;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = new Intent();
                    data.putExtra("outputPhoto", activity.lastBarcode);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
                return;
            }
        }
    }

    /** The screen closes with the dialog only when its finishOnDismiss flag is set. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        PasswordResetActivity activity = (PasswordResetActivity) this.owner;
        if (activity.finishOnDismiss) {
            activity.finish();
        }
    }

    /** The decoded badge code is looked up, and printed when due, by MainThreadTask 20. */
    @Override
    public void barcodeResult(BarcodeResult result) {
        new MainThreadTask(this, 20, result.getText()).run();
    }
}
