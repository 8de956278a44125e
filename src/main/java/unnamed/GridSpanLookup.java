package unnamed;

/**
 * Spans of the matchmaking grid: a programme item takes the whole column, a time one cell.
 */
public final class GridSpanLookup extends SpanSizeBase {
    public final MatchmakingFragment fragment;
    public final int spanCount;

    public GridSpanLookup(MatchmakingFragment fragment, int spanCount) {
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {
        return this.fragment.adapter.getItemViewType(position) == 3 ? this.spanCount : 1;
    }
}
