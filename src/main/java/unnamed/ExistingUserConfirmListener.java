package unnamed;

import android.content.DialogInterface;

/**
 * "Yes" in the self-registration's "this user is already registered" dialog: instead of a second
 * registration, the registered visitor's card is opened.
 */
public final class ExistingUserConfirmListener implements DialogInterface.OnClickListener {
    public final RegistrationFragment fragment;
    public final long visitorId;

    public ExistingUserConfirmListener(RegistrationFragment fragment, long visitorId) {
        this.fragment = fragment;
        this.visitorId = visitorId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (this.fragment.callback != null) {
            this.fragment.callback.openVisitor(this.visitorId);
        }
    }
}
