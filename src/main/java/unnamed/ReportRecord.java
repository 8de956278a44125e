/*
 * Plain mutable record of six boxed fields, each null until set.
 */
package unnamed;

public final class ReportRecord {
    public String note;
    public Integer size;
    public String hint;
    public String label;
    public Integer count;
    public Long timestamp;
}
