/*
 * Holds one logging tag, created once at class load through WorkLogger.createTag.
 */
package unnamed;

public abstract class WorkerFactoryTag {
  public static final String TAG;

  static {
    String tagName;
    tagName = WorkLogger.createTag("WorkerFactory");
    TAG = tagName;
  }
}
