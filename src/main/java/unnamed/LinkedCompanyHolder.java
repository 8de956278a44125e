package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A linked company cell: logo and name.
 */
public final class LinkedCompanyHolder extends ViewHolderBase {
    public ImageView logoView;
    public TextView nameView;

    public LinkedCompanyHolder(View view) {
        super(view);
    }
}
