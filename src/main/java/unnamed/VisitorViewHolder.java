/*
 * Holds one visitor search row's views; the constructor only passes the row on, so each field
 * stays null until set.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A visitor row of the visitor search; dispatcher handles its clicks.
 */
public final class VisitorViewHolder extends ViewHolderBase {
    /**
     * VisitorClickListener reads its target to pick the screen handling a tap.
     */
    public ActionDispatcher dispatcher;
    public TextView companyNameTextView;
    public TextView postTextView;
    public ImageView avatarImageView;
    public TextView fullnameTextView;
    public View visitorSyncedLayout;
    public TextView visitorStatusTextView;
    public Button refineSearchButton;

    public VisitorViewHolder(View view) {
        super(view);
    }
}
