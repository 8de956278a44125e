package unnamed;

/**
 * A news item of an event (table News).
 */
public final class News {
    public long id;
    public String title;
    public String fulltext;
    public String image;
    public long publishUp;
    public CharSequence formattedText;
}
