/*
 * Runnable that refreshes one adapter row of the ExpoProgramItemsFragment held as owner.secondary,
 * with kind choosing how. Every kind except 1 calls the adapter's refreshItem at the stored
 * position. Kind 1 calls notifyItemChanged instead and does nothing when the adapter is null. The
 * position is fixed at construction, so the row that gets refreshed is the one at that index when
 * run() is called.
 */
package unnamed;

public final class PositionRunnable implements Runnable {
    public final int kind;

    public final MultiTypeHolder owner;

    public final int position;

    public PositionRunnable(MultiTypeHolder owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ExpoProgramItemsFragment) this.owner.secondary).adapter.refreshItem(this.position);
                return;
            case 1:
                RecyclerAdapter recyclerAdapter = ((ExpoProgramItemsFragment) this.owner.secondary).adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyItemChanged(this.position);
                    return;
                }
                return;
            case 2:
                ((ExpoProgramItemsFragment) this.owner.secondary).adapter.refreshItem(this.position);
                return;
            default:
                ((ExpoProgramItemsFragment) this.owner.secondary).adapter.refreshItem(this.position);
                return;
        }
    }
}
