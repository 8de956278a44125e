package unnamed;

/**
 * An object of the event's floor plan (table SchemeObjects): a stand, hall or point.
 */
public final class SchemeObject {
    public long id;
    public int companyId;
    public String coords;
    public String descriptionRu;
    public String descriptionEn;
    public String descriptionLang3;
    public int expositionId;
    public int level;
    public String picture;
    public String title;
    public String titleEn;
    public String titleLang3;
    public String searchText;

    /** Builds searchText from the titles and descriptions when it is empty. */
    public void prepare() {
        if (searchText == null || searchText.isEmpty()) {
            searchText = StringUtils2.searchText(title, titleEn, titleLang3, descriptionRu, descriptionEn, descriptionLang3);
        }
    }
}
