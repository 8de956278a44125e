package unnamed;

/**
 * Labelled time span; either bound may be null because the fields are boxed. A barcode of the pool
 * (table BarcodePoolSg) is one too: startTime is its _id, endTime its exposition, label the barcode.
 */
public final class TimeRange
{
    public String label;
    public Long startTime;
    public Long endTime;
}
