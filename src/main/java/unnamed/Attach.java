package unnamed;

/**
 * A file attached to an item (table Attaches).
 */
public final class Attach {
    public final long id;
    public String filename;
    public String link;
    public String title;
    public String titleEn;
    public String titleLang3;

    public Attach(long id) {
        this.id = id;
    }
}
