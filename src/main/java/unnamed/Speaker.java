package unnamed;

/**
 * A speaker of an event's programme (table Speakers).
 */
public final class Speaker {
    public Integer id;
    public Integer expositionId;
    public String name;
    public String nameEn;
    public String nameLang3;
    public String description;
    public String descriptionEn;
    public String descriptionLang3;
    public String image;
    public String searchText;
    public Integer userId;
    public boolean published;
    public int typeId;
    public int categoryId;
    public int countryId;
    public int orderId;
    public boolean isFavorite;

    /** Empty texts, zero numbers and no flags, before a record's values are copied in. */
    public void reset() {
        id = 0;
        expositionId = 0;
        name = nameEn = nameLang3 = "";
        description = descriptionEn = descriptionLang3 = "";
        image = "";
        searchText = "";
        userId = typeId = categoryId = countryId = orderId = 0;
        published = false;
        isFavorite = false;
    }
}
