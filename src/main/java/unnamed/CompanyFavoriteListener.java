package unnamed;

/**
 * Told by the company details opened from the favourites screen when the company's favourite mark
 * changes there: a company no longer marked leaves the favourites list.
 */
public final class CompanyFavoriteListener implements FavoriteListener {
    public final WrapperHolder holder;
    public final int position;
    public final long companyId;
    public final int kind;

    public CompanyFavoriteListener(WrapperHolder holder, int position, long companyId, int kind) {
        this.holder = holder;
        this.position = position;
        this.companyId = companyId;
        this.kind = kind;
    }

    @Override
    public void setFavorite(boolean favorite) {
        if (!favorite) {
            FavoritesFragment fragment = (FavoritesFragment) holder.value;
            fragment.exhibitorAdapter.filteredItems.remove(position);
            fragment.recyclerView.post(new DispatchTask(10, holder));
        }
    }
}
