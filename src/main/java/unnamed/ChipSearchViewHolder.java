/*
 * Holds the widgets of a chip search row and its action dispatcher; the constructor only passes
 * the root view up, so every field stays null until other code assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipSearchViewHolder extends ViewHolderBase {
    public EditText searchEditText;
    public ImageButton clearTextButton;
    public ChipGroup chipGroup;
    public TextView titleTextView;
    public Chip addButton;
    public ActionDispatcher actionDispatcher;

    public ChipSearchViewHolder(View rootView) {
        super(rootView);
    }
}
