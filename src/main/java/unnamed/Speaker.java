package unnamed;

/**
 * A speaker of an event's programme (table Speakers).
 */
public final class Speaker {
    public long id;
    public int expositionId;
    public String name;
    public String nameEn;
    public String nameLang3;
    public String description;
    public String descriptionEn;
    public String descriptionLang3;
    public String image;
    public String searchText;
    public int userId;
    public boolean published;
    public int typeId;
    public int categoryId;
    public int countryId;
    public int orderId;
}
