package unnamed;

import android.view.View;

/**
 * The register button of the self-registration form (kind 23): a new registration has its e-mail
 * checked by the server first (RegistrationFragment.verifyEmail, which then saves); an edit of a
 * registered visitor, whose e-mail the server already knows, is saved at once.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final RegistrationFragment fragment;

    public ViewClickHandler(int kind, RegistrationFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RegistrationFragment fragment = this.fragment;
        if (fragment.hasCartKey()) {
            fragment.saveRegistration(fragment.adapter.items);
            return;
        }
        fragment.verifyEmail(fragment.adapter.items);
    }
}
