/*
 * Creates the WorkProgressUpdater log tag when the class initializes.
 */
package unnamed;

public final class WorkProgressUpdaterTag {
    static {
        WorkLogger.createTag("WorkProgressUpdater");

    }
}
