package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A cell of the matchmaking grid; settings is the grid's click handler.
 */
public final class TimeSlotViewHolder extends ViewHolderBase {
    public ActionDispatcher settings;
    public TextView timeTextView;
    public TextView descriptionTextView;
    public CardView cardView;
    public ConstraintLayout constraintLayout;

    public TimeSlotViewHolder(View view) {
        super(view);
    }
}
