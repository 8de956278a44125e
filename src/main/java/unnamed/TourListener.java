package unnamed;

/**
 * A tour of a programme list, as the tour dialog sees it: the item, the user it is booked for,
 * and its row, which is redrawn when the booking changes. Kind 5 is the programme list, kind 8
 * the speaker's programme.
 */
public final class TourListener implements ProgramItemHolder {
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
}
