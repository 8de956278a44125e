package unnamed;

/**
 * A favourite company of one exposition, as queued for upload (table FavCompanies).
 */
public final class FavCompany {
    public long expoId;
    public long companyId;
}
