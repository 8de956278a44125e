package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Buttons of the self-registration form. Kind 0 (the photo) opens the gallery for the activity's
 * request 2049, whose result SelfRegistrationActivity crops and uploads; kind 1 sends the form,
 * starting with the e-mail check.
 */
public final class SelfRegistrationClickListener implements View.OnClickListener {
    public final SelfRegistrationAdapter adapter;
    public final int kind;

    public SelfRegistrationClickListener(SelfRegistrationAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        RegistrationFragment screen = this.adapter.host.screen;
        if (this.kind == 0) {
            FragmentActivity activity = screen.getActivity();
            if (activity != null) {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2049);
            }
        } else {
            screen.verifyEmail(this.adapter.items);
        }
    }
}
