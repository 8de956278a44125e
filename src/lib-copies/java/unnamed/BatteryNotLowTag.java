/*
 * Holds one logging tag, built once at class load by WorkLogger.createTag.
 */
package unnamed;

public abstract class BatteryNotLowTag {
  public static final String TAG;

  static {
    String tagName;
    tagName = WorkLogger.createTag("BatteryNotLowTracker");
    TAG = tagName;
  }
}
