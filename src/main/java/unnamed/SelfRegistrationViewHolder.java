/*
 * Holds the views of one self-registration field row so the adapter can fill them without looking
 * them up again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranomex.leader.eventreg.ui.ExtendedEditText;
import com.dranomex.leader.eventreg.ui.GradientButton;

/**
 * A field of the self-registration form. Each field layout has only some of these views.
 */
public final class SelfRegistrationViewHolder extends ViewHolderBase {
    /**
     * The constructor assigns none of these fields, so each stays null until set, and code using
     * one must allow for null.
     */
    public TextView textView;
    public ExtendedEditText editText;
    public ImageButton imageButton;
    public ImageView imageView;
    public GradientButton gradientButton;
    public Button button;
    public Spinner languageSpinner;
    public CheckBox checkBox;

    public SelfRegistrationViewHolder(View view) {
        super(view);
    }
}
