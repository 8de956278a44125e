package unnamed;

/**
 * The content of a ContentList; refresh brings size up to date.
 */
public abstract class ContentBuffer {
    public int size;

    public abstract void refresh();
}
