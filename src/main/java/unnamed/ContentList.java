package unnamed;

/**
 * A list over a buffer that may need refreshing before its size is current.
 */
public final class ContentList {
    public static final ContentList EMPTY = new ContentList();

    public ContentBuffer content;
}
