/*
 * A single process-wide ConcurrentHashMap, shared by all code through this static field.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentCache {
    public static final ConcurrentHashMap CACHE = new ConcurrentHashMap();
}
