package unnamed;

import android.view.View;

/**
 * The second button of the main menu's ticket cell: it opens the ticket as a PDF.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final MainMenuAdapter adapter;
    public final int position;
    public final int kind;

    public PositionClickListener(MainMenuAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.mediaProvider.host.openTicket(true);
    }
}
