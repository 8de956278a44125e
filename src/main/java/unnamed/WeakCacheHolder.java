/*
 * Process-wide weak-keyed map; single calls are synchronized, but iteration must lock the map
 * itself.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCacheHolder {
    public static final Map WEAK_CACHE;

    static {
        Map weakMap = new WeakHashMap();
        WEAK_CACHE = Collections.synchronizedMap(weakMap);
    }

}
