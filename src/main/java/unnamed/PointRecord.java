package unnamed;

/**
 * Points a visitor earned at an event (table PointRecords).
 */
public final class PointRecord {
    public int id;
    public String cartGuid;
    public int points;
    public int expositionId;
    public int typeId;
    public String description;
    public String created;
    public int userId;
}
