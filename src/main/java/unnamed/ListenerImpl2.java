package unnamed;

import android.content.DialogInterface;

/**
 * The "yes" button of the tour booking question: books the tour, or cancels the booking, on the
 * server as the tapped mark asked; the tour row then shows how it went.
 */
public final class ListenerImpl2 implements DialogInterface.OnClickListener {
    public final MultiTypeHolder holder;
    public final ProgramItem item;
    public final boolean expanded;
    public final ProgramItemHolder tour;
    public final int kind;

    public ListenerImpl2(MultiTypeHolder holder, ProgramItem item, boolean expanded, ProgramItemHolder tour, int kind) {
        this.holder = holder;
        this.item = item;
        this.expanded = expanded;
        this.tour = tour;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new TourConfirmTask(((ExpoProgramItemsFragment) holder.secondary).context, item, expanded ? 1 : -1, (NetworkListener) tour).execute();
    }
}
