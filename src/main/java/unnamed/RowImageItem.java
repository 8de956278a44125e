package unnamed;

/**
 * An image of an event's or a company's gallery (tables ExpoGallery, CompGallery).
 */
public final class RowImageItem {
    public int id;
    public String url;
}
