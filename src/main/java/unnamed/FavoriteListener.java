package unnamed;

/**
 * Told when the user marks an item as a favourite or takes the mark away.
 */
public interface FavoriteListener {
    void setFavorite(boolean favorite);
}
