/*
 * Three mutable counters; both constructors leave them at zero, the int one through Java's field
 * defaults.
 */
package unnamed;

public final class StatusCounts {
    public int retryCount;
    public int successCount;
    public int failureCount;

    public StatusCounts() {
        successCount = 0;
        failureCount = 0;
        retryCount = 0;
    }

    public StatusCounts(int i) {}
}
