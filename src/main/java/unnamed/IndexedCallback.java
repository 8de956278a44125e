package unnamed;

/**
 * The company details' favourite callback of a screen that lists no companies (kind 22, the map):
 * the mark is already stored by the details screen, and nothing here shows it.
 */
public final class IndexedCallback implements FavoriteListener {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void setFavorite(boolean favorite) {
    }
}
