package unnamed;

/**
 * A company's novelty (table Novelty), with the company and its stand when loaded with them.
 */
public final class Novelty {
    public long id;
    public int companyId;
    public int expositionId;
    public int categoryId;
    public String firmName;
    public String firmNameEn;
    public String firmNameLang3;
    public String productName;
    public String productNameEn;
    public String productNameLang3;
    public String description;
    public String descriptionEn;
    public String descriptionLang3;
    public String image;
    public String numberStand;
    public String numberStandEn;
    public String numberStandLang3;
    public Company company;
    public PageSchemeInfo exhibitor;

    public Novelty(long id) {
        this.id = id;
    }
}
