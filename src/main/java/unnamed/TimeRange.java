package unnamed;

/**
 * A barcode of the event's pool (table BarcodePoolSg): id is its _id (null before it is stored),
 * expoId its exposition.
 */
public final class TimeRange
{
    public Long id;
    public long expoId;
    public String barcode;
}
