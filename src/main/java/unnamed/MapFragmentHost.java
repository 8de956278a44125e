package unnamed;

import java.util.ArrayList;

/**
 * The exposition map as its search and info dialogs see it.
 */
public interface MapFragmentHost {
    String getDatabaseName();

    /** Shows the item on the map, switching to its scheme when needed. */
    void showOnMap(PageSchemeInfo item);

    /** The rubricator groups the map's companies are filtered by. */
    ArrayList getRubricators();

    void setRubricatorsCount(int count);

    /** Opens the item's details. */
    void showInfo(PageSchemeInfo item);
}
