/*
 * Click handler for the QR reading screen, where action selects the button. Action 0 toggles
 * continuous decoding, 1 toggles single decoding, and any other value cancels the scan countdown
 * and hides the resolution group. The two decode toggles exclude each other: turning one on
 * unchecks the other, fades the logo out and restarts the barcode view in the chosen mode, and
 * turning it off stops decoding and fades the logo back in. While scanPaused is set, a click only
 * flips the toggle's own checked state.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.dranomex.leader.eventreg.ReadQRActivitySg;

public final class ReadQRClickListener implements View.OnClickListener {
  public final int action;
  public final ReadQRActivitySg activity;

  public ReadQRClickListener(ReadQRActivitySg activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (action) {
      case 0 -> {
        activity.decodeContinuousToggleButton.checked = !activity.decodeContinuousToggleButton.checked;
        // The new checked state is kept even when paused; only the decoder and logo changes are
        // skipped.
        if (!activity.scanPaused) {
          // If the other mode was active, its decoding is stopped and the logo shown before this
          // toggle's new state is applied.
          if (activity.decodeSingleToggleButton.checked) {
            activity.barcodeView.stopDecoding();
            activity.logoImageView.animate().alpha(1).setDuration(300);
          }
          if (activity.decodeContinuousToggleButton.checked) {
            activity.logoImageView.animate().alpha(0).setDuration(300);
            // Raising scanPaused while the other toggle is unchecked keeps this handler's decode
            // logic from running if that uncheck re-enters it; lowering it afterwards re-enables
            // clicks.
            activity.scanPaused = true;
            activity.decodeSingleToggleButton.setCustomChecked(false);
            activity.scanPaused = false;
            activity.isRegistering = false;
            // Continuous decoding runs with isRegistering false; single decoding below runs with
            // isRegistering true.
            activity.barcodeView.stopDecoding();
            // Decoding was stopped just before, so only one mode is active; resume then restarts
            // the view's camera so the new mode takes effect.
            activity.barcodeView.decodeContinuous(activity.decodeCallback);
            activity.barcodeView.resume();
          } else {
            activity.barcodeView.stopDecoding();
            activity.logoImageView.animate().alpha(1).setDuration(300);
          }
        }
      }
      case 1 -> {
        activity.decodeSingleToggleButton.checked = !activity.decodeSingleToggleButton.checked;
        if (!activity.scanPaused) {
          if (activity.decodeContinuousToggleButton.checked) {
            activity.barcodeView.stopDecoding();
            activity.logoImageView.animate().alpha(1).setDuration(300);
          }
          if (activity.decodeSingleToggleButton.checked) {
            activity.logoImageView.animate().alpha(0).setDuration(300);
            activity.scanPaused = true;
            activity.decodeContinuousToggleButton.setCustomChecked(false);
            activity.scanPaused = false;
            activity.isRegistering = true;
            activity.barcodeView.stopDecoding();
            // decodeSingle stops after the first decoded result, unlike decodeContinuous, which
            // keeps delivering results.
            activity.barcodeView.decodeSingle(activity.decodeCallback);
            activity.barcodeView.resume();
          } else {
            activity.barcodeView.stopDecoding();
            activity.logoImageView.animate().alpha(1).setDuration(300);
          }
        }
      }
      case 2 -> {
        int result = ReadQRActivitySg.resultCanceled;
        CountDownTimer countdown = activity.scanCountdown;
        // No countdown may have been started, so it is cancelled only when present.
        if (countdown != null) countdown.cancel();
        activity.resolutionGroup.setVisibility(View.GONE);
      }
      default -> {
        int result = ReadQRActivitySg.resultCanceled;
        CountDownTimer countdown = activity.scanCountdown;
        if (countdown != null) countdown.cancel();
        activity.resolutionGroup.setVisibility(View.GONE);
      }
    }
  }
}
