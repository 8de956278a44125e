/*
 * Holds one logging tag, built once from "Data" by WorkLogger.createTag.
 */
package unnamed;

public abstract class DataKeys {

    public static final String DATA_TAG = WorkLogger.createTag("Data");
}
