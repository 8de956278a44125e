/*
 * Holds one MeasurementLog for each of the three levels used, each tied to the matching
 * android.util.Log priority.
 */
package unnamed;

/**
 * The analytics log, by level.
 */
public final class MeasurementLogger {
    public final MeasurementLog verbose = new MeasurementLog(android.util.Log.VERBOSE);
    public final MeasurementLog warn = new MeasurementLog(android.util.Log.WARN);
    public final MeasurementLog error = new MeasurementLog(android.util.Log.ERROR);
}
