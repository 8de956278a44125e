package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog ("agree", "cancel", "no"). kind tells the dialogs
 * apart and does not change what the button does.
 */
public final class ClickAction implements DialogInterface.OnClickListener {
    public final int kind;

    public ClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
