package unnamed;

/**
 * An object of the event's floor plan (table SchemeObjects): a stand, hall or point. It is listed
 * and shown on the map together with the exhibitors, so it is one (id, companyId); level is the
 * scheme it lies on.
 */
public final class SchemeObject extends PageSchemeInfo {
    public String coords;
    public String descriptionRu;
    public String descriptionEn;
    public String descriptionLang3;
    public long expositionId;
    public long level;
    public String picture;
    public String title;
    public String titleEn;
    public String titleLang3;
    public String searchText;

    /**
     * Builds searchText from the titles and descriptions when it is empty; cachedId, by which the
     * map shows the object and opens its details, is its id.
     */
    public void prepare() {
        cachedId = id;
        if (searchText == null || searchText.isEmpty()) {
            searchText = StringUtils2.searchText(title, titleEn, titleLang3, descriptionRu, descriptionEn, descriptionLang3);
        }
    }
}
