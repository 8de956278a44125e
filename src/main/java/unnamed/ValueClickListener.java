/*
 * Click handler that sets the fragment's rating to this listener's fixed value and then redraws
 * the stars. For example, a listener made with 3.0f sets rating 3.0 and calls updateStars(3.0f).
 */
package unnamed;

import android.view.View;

public final class ValueClickListener implements View.OnClickListener {
    public final float value;
    public final RatingDialogFragment target;

    public ValueClickListener(final RatingDialogFragment target, final float value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(final View view) {
        final float value = this.value;
        target.rating = value;
        target.updateStars(value);
    }
}
