package unnamed;

/**
 * Labelled time span; either bound may be null because the fields are boxed.
 */
public final class TimeRange
{
    public String label;
    public Long startTime;
    public Long endTime;
}
