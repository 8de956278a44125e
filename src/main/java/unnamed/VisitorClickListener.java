package unnamed;

import android.view.View;

import com.dranomex.leader.eventreg.MainActivity;

/**
 * Taps in a list of visitors (MixedListAdapter, mode 2), whose screen is the target of the row's
 * dispatcher: kind 0 the refine-search row, which opens the visitor filters; kind 1 a visitor,
 * which opens the visitor's card, or, in the staff list, the staff member's meeting times.
 */
public final class VisitorClickListener implements View.OnClickListener {
    public final VisitorViewHolder holder;
    public final int kind;

    public VisitorClickListener(VisitorViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Object screen = this.holder.dispatcher.target;
        int position = this.holder.getAdapterPosition();
        if (screen instanceof FooterFragment) {
            ((FooterFragment) screen).openStaff(position);
            return;
        }
        VisitorsFragment fragment = (VisitorsFragment) screen;
        if (this.kind == 0) {
            fragment.filterGroup.setVisibility(View.VISIBLE);
            return;
        }
        VisitorBadge visitor = (VisitorBadge) fragment.visitorsAdapter.items.get(position);
        ((MainActivity) fragment.getActivity()).openVisitor(visitor.visitorId);
    }
}
