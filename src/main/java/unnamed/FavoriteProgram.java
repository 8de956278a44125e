package unnamed;

/**
 * A programme item that the user marked as a favourite (table FavPrograms).
 */
public final class FavoriteProgram {
}
