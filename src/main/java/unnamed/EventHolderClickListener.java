package unnamed;

import android.view.View;

/**
 * A tap on a programme row: on the broadcast button (0), the more button (1), the row (2) or the
 * details button (3). Each opens the row through the list's listener.
 */
public final class EventHolderClickListener implements View.OnClickListener {
    public final EventViewHolder holder;
    public final int kind;

    public EventHolderClickListener(EventViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.holder.listener.selectItem(this.holder.getAdapterPosition());
    }
}
