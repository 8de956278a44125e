package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.userProfile.UserProfileEditorActivity;

/**
 * The profile editor's buttons; kind 1 logs out after a confirmation (ProfilePhotoDialogListener
 * 0), 2 offers the sources of a new photo, the camera or the gallery (ProfilePhotoDialogListener 1;
 * the dialog is kept as pendingTask, which the cancel button dismisses).
 */
public final class ProfileEditorClickListener implements View.OnClickListener {
    public final UserProfileEditorActivity activity;
    public final int kind;

    public ProfileEditorClickListener(UserProfileEditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        UserProfileEditorActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (this.kind == 1) {
            builder.setTitle(R.string.drawer_item_exit);
            builder.setMessage(R.string.logout_message);
            builder.setNegativeButton(R.string.no, null);
            builder.setPositiveButton(R.string.yes, new ProfilePhotoDialogListener(activity, 0));
            builder.show();
            return;
        }
        builder.setTitle(R.string.change_avatar);
        builder.setItems(new CharSequence[]{activity.getString(R.string.dialog_add_meet_take_photo),
                activity.getString(R.string.main_menu_item_photo_gallery)}, new ProfilePhotoDialogListener(activity, 1));
        builder.setNegativeButton(R.string.cancel, new ProfilePhotoDialogListener(activity, 2));
        activity.pendingTask = builder.show();
    }
}
