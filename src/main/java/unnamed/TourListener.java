package unnamed;

import com.dranomex.leader.eventreg.communicator.RawApiAnswer;

/**
 * A tour of a programme list, as the tour dialog sees it: the item, the user it is booked for,
 * and its row, which is redrawn when the booking changes. Kind 5 is the programme list, kind 8
 * the speaker's programme. A booking asked from the row (TourConfirmTask) marks the row when the
 * server took it, and otherwise redraws the row as it was.
 */
public final class TourListener implements ProgramItemHolder, NetworkListener {
    public final MultiTypeHolder holder;
    public final ProgramItem item;
    public final int position;
    public final int kind;

    public TourListener(MultiTypeHolder holder, ProgramItem item, int position, int kind) {
        this.holder = holder;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public ProgramItem getItem() {
        return item;
    }

    @Override
    public long getItemId() {
        if (kind == 8) {
            return ((ProgramsScreen) holder.secondary).fragmentListener.getCurrentUser();
        }
        return ((ExpoProgramItemsFragment) holder.secondary).mainListener.getCurrentUser();
    }

    @Override
    public void refresh() {
        if (kind == 8) {
            ((ProgramsScreen) holder.secondary).listAdapter.notifyItemChanged(position);
        } else {
            ((ExpoProgramItemsFragment) holder.secondary).adapter.refreshItem(position);
        }
    }

    /** Marks the tour as booked for the item's exposition, or takes the mark away, and redraws the row. */
    @Override
    public void setFavorite(boolean favorite) {
        Long expoId = Long.valueOf(item.expositionId);
        if (favorite) {
            item.favoriteExpositionIds.add(expoId);
        } else {
            item.favoriteExpositionIds.remove(expoId);
        }
        refresh();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onRegistrationResult(boolean confirmed, RawApiAnswer answer, int status) {
        if (confirmed) {
            setFavorite(status == 1);
        } else {
            refresh();
        }
    }
}
