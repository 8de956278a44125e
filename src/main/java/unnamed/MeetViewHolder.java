package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A row of the registrations list: the header with the counts and the send button, or one
 * registration.
 */
public final class MeetViewHolder extends ViewHolderBase {
    public ConfigRecord meet;
    public int position;
    public TextView line1;
    public TextView line2;
    public TextView line3;
    public Button sendButton;
    public TextView visitorName;
    public TextView visitorPost;
    public TextView visitorCompany;
    public TextView meetDate;
    public TextView visitorStatus;
    public TextView visit;
    public TextView eventDate;
    public TextView event;

    public MeetViewHolder(View view) {
        super(view);
    }
}
