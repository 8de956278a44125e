package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.dranomex.leader.eventreg.login.RegistrationActivity;

/**
 * The window insets of the sign-up screen (kind 8): the form keeps clear of the system bars and
 * the keyboard, and the "made by" logo is hidden while the keyboard is open.
 */
public final class RegistrationInsetsListener implements OnApplyWindowInsetsListener {
    public final RegistrationActivity activity;
    public final int kind;
    public final View madeBy;

    public RegistrationInsetsListener(RegistrationActivity activity, int kind, View madeBy) {
        this.activity = activity;
        this.kind = kind;
        this.madeBy = madeBy;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        this.madeBy.setVisibility(windowInsets.isVisible(WindowInsetsCompat.Type.ime()) ? View.GONE : View.VISIBLE);
        return WindowInsetsCompat.CONSUMED;
    }
}
