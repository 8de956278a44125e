package unnamed;

/**
 * The first page of a FastReport report: its paper size in millimetres, and how many pages the
 * report has.
 */
public final class ReportPage {
    public int width;
    public int height;
    public int pageCount;
}
