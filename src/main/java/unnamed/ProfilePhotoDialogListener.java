/*
 * Answers button clicks from the profile editor's dialogs, with mode choosing the handler. Mode 0
 * forwards a confirmation to ActionBarProvider, mode 1 treats the chosen item as a photo source,
 * and any other mode dismisses the activity's pendingTask. For a photo source, both options need
 * camera permission and an app that accepts the intent, and both first create an image file whose
 * path the activity keeps.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.userProfile.UserProfileEditorActivity;

import java.io.File;
import java.io.IOException;

public final class ProfilePhotoDialogListener implements DialogInterface.OnClickListener {
    public final UserProfileEditorActivity activity;
    public final int mode;

    public ProfilePhotoDialogListener(UserProfileEditorActivity userProfileEditorActivity, int i) {
        this.mode = i;
        this.activity = userProfileEditorActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        File photoFile = null;
        int flags;
        UserProfileEditorActivity userProfileEditorActivity = this.activity;
        switch (this.mode) {
            case 0:
                flags = UserProfileEditorActivity.NO_FLAGS;
                // The confirmation is passed with null as its second argument.
                ActionBarProvider.onDialogConfirmed(userProfileEditorActivity, null);
                return;
            case 1:
                flags = UserProfileEditorActivity.NO_FLAGS;
                // Item 0 is the camera and item 1 the gallery; any other index does nothing.
                if (i == 0) {
                    if (MainActivity.checkCameraPermission(userProfileEditorActivity)) {
                        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // resolveActivity returns null when no installed app accepts the intent,
                        // and then nothing is launched.
                        if (captureIntent.resolveActivity(userProfileEditorActivity.getPackageManager()) != null) {
                            try {
                                File photoFileIntent = MainActivity.createImageFile(userProfileEditorActivity);
                                // pendingPhotoPath is set before the launch, so it already holds
                                // this file's path when a result arrives.
                                userProfileEditorActivity.pendingPhotoPath = photoFileIntent.getAbsolutePath();
                                photoFile = photoFileIntent;
                            } catch (IOException ex) {
                                Toast.makeText(userProfileEditorActivity, ex.toString(), Toast.LENGTH_LONG).show();
                            }
                            // If creating the file threw, the error is shown, photoFile stays null
                            // and nothing is launched.
                            if (photoFile != null) {
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    uri = FileProvider.getUriForFile(userProfileEditorActivity, "com.dranomex.leader.eventreg.provider", photoFile);
                                } else {
                                    uri = Uri.fromFile(photoFile);
                                }
                                // "output" is the MediaStore.EXTRA_OUTPUT key, which tells the
                                // camera to write the full image to that Uri.
                                captureIntent.putExtra("output", uri);
                                // Request code 2048 marks a camera result and 2049 below marks a
                                // gallery pick, so the activity can tell the two apart.
                                userProfileEditorActivity.startActivityForResult(captureIntent, 2048);
                            }
                        }
                    }
                } else if (i == 1 && MainActivity.checkCameraPermission(userProfileEditorActivity)) {
                    Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (pickIntent.resolveActivity(userProfileEditorActivity.getPackageManager()) != null) {
                        try {
                            // The gallery option also creates a file and records its path before
                            // launching.
                            File photoFileIntent = MainActivity.createImageFile(userProfileEditorActivity);
                            userProfileEditorActivity.pendingPhotoPath = photoFileIntent.getAbsolutePath();
                            photoFile = photoFileIntent;
                        } catch (IOException ex) {
                            Toast.makeText(userProfileEditorActivity, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                        if (photoFile != null) {
                            if (Build.VERSION.SDK_INT >= 24) {
                                FileProvider.getUriForFile(userProfileEditorActivity, "com.dranomex.leader.eventreg.provider", photoFile);
                            } else {
                                Uri.fromFile(photoFile);
                            }
                            userProfileEditorActivity.startActivityForResult(pickIntent, 2049);
                        }
                    }
                }
                return;
            default:
                userProfileEditorActivity.pendingTask.dismiss();
        }
    }
}
