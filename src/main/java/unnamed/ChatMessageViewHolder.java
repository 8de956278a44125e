/*
 * Holds the views of one chat message row: date, text, author, status and avatar images, and two
 * messenger buttons; the constructor only passes the row view on, and the public fields are set
 * from outside.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

/**
 * A chat message row.
 */
public final class ChatMessageViewHolder extends ViewHolderBase {
    public TextView dateText;
    public TextView messageText;
    public TextView authorText;
    public ImageView statusImage;
    public ImageView avatarImage;
    public MaterialButton whatsappButton;
    public MaterialButton telegramButton;

    public ChatMessageViewHolder(View view) {
        super(view);
    }
}
