/*
 * Click handler for the QR reading screen, where tag picks the action. Tag 0 checks camera
 * permission, creates an image file, stores its path in the activity's lastBarcode and launches
 * the system camera through the activity's result launcher with that file as the output. Any other
 * tag opens a dialog with a text field for typing a barcode by hand, and the field is handed to
 * the positive button's handler.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ReadQRActivity;

import java.io.File;
import java.io.IOException;
import androidx.appcompat.app.AlertDialog;

public final class ScanButtonClickListener implements View.OnClickListener {

   public ScanButtonClickListener(final ReadQRActivity activity, final int tag) {
      super();
      this.tag = tag;
      this.activity = activity;
   }

   public final int tag;
   public final ReadQRActivity activity;

   @Override
   public final void onClick(final View v) {
      switch (tag) {
         case 0: {
            // Without camera permission only a toast is shown.
            if (MainActivity.checkCameraPermission(this.activity)) {
               // start the system camera to take a photo of the barcode
               final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
               // When no app can handle the capture intent, nothing happens and no message is
               // shown.
               if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                  File photoFile = null;
                  try {
                     photoFile = MainActivity.createImageFile(this.activity);
                     // The path is stored on the activity before the camera is launched.
                     this.activity.lastBarcode = photoFile.getAbsolutePath();
                  } catch (final IOException ex) {
                     // something went wrong with file
                     Toast.makeText(activity, ex.toString(), Toast.LENGTH_LONG).show();
                  }
                  // If the file could not be created, nothing is launched and the error is shown.
                  if (photoFile != null) {
                     final Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                                  FileProvider.getUriForFile(this.activity,
                                                           "com.dranomex.leader.eventreg.provider", photoFile) : Uri.fromFile(photoFile);
                     // With EXTRA_OUTPUT the camera app writes the full-size photo to this URI
                     // instead of returning a thumbnail.
                     intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                     this.activity.resultLauncher.launch(intent);
                  }
               }
            } else {
               Toast.makeText(activity, R.string.no_camera_permission, Toast.LENGTH_LONG).show();
            }
            break;
         }
         default: {
            // manual barcode input
            final DialogDelegate dialogBuilder = new DialogDelegate(this.activity);
            final String message = activity.getResources().getString(R.string.enter_barcode);
            // The delegate's target must be an AlertDialog.Builder for this cast to succeed.
            AlertDialog.Builder params = (AlertDialog.Builder) dialogBuilder.target;
            params.setMessage(message);
            final EditText barcodeEditText = new EditText(activity);
            // A plain text keyboard, so codes that contain letters can be typed.
            barcodeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            params.setView(barcodeEditText);
            dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.agree),
                     new DialogClickHandler(this.activity, 5, barcodeEditText));
            dialogBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new ClickAction(8));
            dialogBuilder.show();
            break;
         }
      }
   }
}
