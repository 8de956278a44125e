/*
 * Keeps one static ba instance; the synchronized clearAll empties it, but any stored value makes
 * it throw NullPointerException before clear().
 */
package unnamed;

import java.util.Iterator;

public abstract class ObserverRegistry {
    public static final ba listeners = new ba(0);

    public static synchronized void clearAll() {
        ba map = listeners;
        Iterator iterator = ((aa) map.values()).iterator();
        if (iterator.hasNext()) {
            ((ObserverRegistry) iterator.next()).getClass();
            throw null;
        }
        map.clear();
    }
}
