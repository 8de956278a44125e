package unnamed;

/**
 * A visit to a company queued offline (table AddVisits), until the server accepts it.
 */
public final class AddVisitRecord {
    public Integer id;
    public String cardKey;
    public String dateCheck;
    public long expoId;
    public long compId;
    public String items;
}
