package unnamed;

import java.util.List;

/**
 * Told when an observed list changes.
 */
public interface ObserverCallback {
    void onListChanged(List list);
}
