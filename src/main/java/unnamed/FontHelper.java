package unnamed;

/**
 * Reaches the font provider for a FontLoader.
 */
public abstract class FontHelper {
}
