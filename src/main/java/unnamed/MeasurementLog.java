/*
 * Writes analytics messages to the Android log under the tag "FA" at the priority fixed when it is
 * built; each helper adds its values after the message, each value preceded by ", ".
 */
package unnamed;

import android.util.Log;

/**
 * One level of the analytics log: a message and its values.
 */
public final class MeasurementLog {
    public final int priority;

    public MeasurementLog(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(this.priority, "FA", message);
    }

    /**
     * The value comes first among the parameters but last in the text: value 5 with "Upload
     * failed" logs "Upload failed, 5".
     */
    public void logWithArg(Object value, String message) {
        log(message + ", " + value);
    }

    public void logWithArgs(Object value, Object value2, String message) {
        log(message + ", " + value + ", " + value2);
    }

    public void logFormat(String message, Object value, Object value2, Object value3) {
        log(message + ", " + value + ", " + value2 + ", " + value3);
    }
}
