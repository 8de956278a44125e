package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.userProfile.UserProfileEditorActivity;

/**
 * Closing the profile editor's message dialog: after a successful save (the dialog shows the
 * "profile saved" title, ProfileSaveTask) the editor closes too; after an error it stays open.
 */
public final class ErrorDialogCallback implements DialogInterface.OnDismissListener {
    public final UserProfileEditorActivity activity;

    public ErrorDialogCallback(UserProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        TextView title = this.activity.errorDialog.getTitleView();
        if (title != null && this.activity.getString(R.string.edit_user_ok_title).contentEquals(title.getText())) {
            this.activity.finish();
        }
    }
}
