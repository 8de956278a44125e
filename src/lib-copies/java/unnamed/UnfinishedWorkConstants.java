/*
 * Holds a WorkLogger tag and a fixed timeout value of 3600000.
 */
package unnamed;

public abstract class UnfinishedWorkConstants {
    public static final String TAG = WorkLogger.createTag("UnfinishedWorkListener");
    public static final long TIMEOUT_MS = 3600000L;
}
