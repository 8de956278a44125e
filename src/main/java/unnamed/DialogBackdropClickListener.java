package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Set on the backdrop around a custom dialog's content: a tap there closes the dialog. The
 * dialogs themselves turn off closing on outside touches, since their window fills the width.
 */
public final class DialogBackdropClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;

    public DialogBackdropClickListener(Dialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
