package unnamed;

import android.content.DialogInterface;

/**
 * The "back" button of the tour booking question: the booking stays as it was, so the row is
 * redrawn to undo the tapped mark.
 */
public final class ListenerImpl implements DialogInterface.OnClickListener {
    public final MultiTypeHolder holder;
    public final int position;
    public final int kind;

    public ListenerImpl(MultiTypeHolder holder, int position, int kind) {
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ExpoProgramItemsFragment) holder.secondary).adapter.refreshItem(position);
    }
}
