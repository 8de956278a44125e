package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a visitor card: a photo, a file, a message or the card itself. Each row layout has
 * only some of these views.
 */
public final class VisitorViewHolder2 extends ViewHolderBase {
    public Button badgeButton;
    public TextView emailText;
    public TextView meetExtDate;
    public ImageView imageView;
    public TextView debugTextView;
    public View whatsappButton;
    public View telegramButton;
    public TextView visitorName;
    public TextView company;
    public TextView emailTextView;
    public TextView mobilePhone;
    public LinearLayout linearLayout;
    public View linearLayoutCard;
    public View emptyLayout;
    public View emailLayout;
    public View mobileLayout;
    public ImageView avatarView;
    public View addToContacts;
    public View exportContact;
    public View shareButton;
    public View showAnket;
    public TextView imageType;

    public VisitorViewHolder2(View view) {
        super(view);
    }
}
