package unnamed;

/**
 * A company that the user marked as a favourite at an event (table FavCompanies).
 */
public final class FavoriteCompany {
    public long expoId;
    public long companyId;
}
