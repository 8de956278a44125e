/*
 * Exposes in STORE the factory held by StoreRegistry, creating and registering one first if none
 * exists.
 */
package unnamed;

import android.net.Uri;

public abstract class DefaultStoreHolder {
    public static final EventManagerFactory STORE;

    static {
        // Reads the URI so that StoreUris is initialized first.
        Uri baseUri = StoreUris.BASE_URI;
        EventManagerFactory store;
        // The null check and setInstance run under one lock so this check-then-set cannot
        // interleave with another holder of the same lock.
        synchronized (StoreRegistry.class) {
            if (StoreRegistry.instance == null) {
                StoreRegistry.setInstance(new EventManagerFactory());
            }
            store = StoreRegistry.instance;
        }
        STORE = store;
    }
}
