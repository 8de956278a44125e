/*
 * Turns a BackCallbackHandler into a platform OnBackInvokedCallback and registers or unregisters
 * such callbacks on a dispatcher passed as a plain Object; callers pass back the object that
 * createCallback returned.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackDispatcherHelper {
    public static final BackDispatcherHelper INSTANCE = new BackDispatcherHelper();

    public final OnBackInvokedCallback createCallback(final BackCallbackHandler backCallback) {
        return new OnBackInvokedCallback() {
            @Override
            public void onBackInvoked() {
                backCallback.invoke();
            }
        };
    }

    /**
     * i is the priority handed to registerOnBackInvokedCallback; a dispatcher or callback of
     * another type fails with ClassCastException.
     */
    public final void registerCallback(Object obj, int i, Object callback) {
        ((OnBackInvokedDispatcher) obj).registerOnBackInvokedCallback(i, (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
