/*
 * Mutable record of one transfer's name, sizes and start and end times.
 */
package unnamed;

public final class TransferStats {
    public String name;
    public long totalBytes;

    public long bytesSent;
    public long startTime;
    public long endTime;
}
