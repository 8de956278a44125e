/*
 * Handles the three buttons of the new-meeting dialog. Each path needs the dialog's MainActivity,
 * which is read before the dialog is dismissed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MeetsActivity;

import java.io.File;

/**
 * The buttons of the new-meeting dialog: kind 0 scans a badge, kind 1 takes a photo of one (the
 * result, request 2048, creates the meeting), kind 2 types the visitor's data in. The dialog
 * closes first.
 */
public final class MeetButtonListener implements View.OnClickListener {
    public final PromoCodeDialogFragment dialog;
    public final int kind;

    public MeetButtonListener(PromoCodeDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) this.dialog.getActivity();
        this.dialog.dismiss();
        switch (this.kind) {
            case 0:
                activity.openQrScanner();
                return;
            case 1:
                try {
                    File photoFile = MeetsActivity.createImageFile(activity);
                    // The path is stored on the activity so that the handler for request 2048 can
                    // find the photo file.
                    activity.pendingPhotoPath = photoFile.getAbsolutePath();
                    // The camera app writes into this content URI. The authority string must match
                    // the app's declared FileProvider, or getUriForFile throws.
                    Uri photoUri = FileProvider.getUriForFile(activity, "com.dranomex.leader.eventreg.provider", photoFile);
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri), 2048);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Could not start the camera", Toast.LENGTH_LONG).show();
                }
                return;
            default:
                Bundle args = new Bundle();
                // The exposition id is narrowed to int because the dialog reads "last_expo_id" as
                // an int.
                args.putInt("last_expo_id", (int) activity.expo.expoId);
                AddParticipantDialog participantDialog = new AddParticipantDialog();
                participantDialog.setArguments(args);
                // Data the user enters in the participant dialog reaches the activity through
                // MainActivityListener.
                participantDialog.listener = new MainActivityListener(activity);
                participantDialog.show(activity.getSupportFragmentManager(), "add_participant_dialog");
        }
    }
}
