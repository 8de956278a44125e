package unnamed;

import android.graphics.Rect;

/**
 * A card's paddings: the room its shadow takes, the padding of its content, and how the card
 * applies the total to itself.
 */
public abstract class CardViewState {
    public final Rect shadowBounds = new Rect();
    public final Rect contentPadding = new Rect();

    /** Sets the card's own padding. */
    public abstract void applyPadding(int left, int top, int right, int bottom);
}
