/*
 * Wraps the platform back-navigation API: it finds the dispatcher a view is attached to, wraps a
 * Runnable in a callback, and registers or unregisters that callback at overlay priority. The
 * dispatcher and callback are passed as Object, so callers must pass back the values these methods
 * returned, or the casts fail.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackHelper {
    public static OnBackInvokedDispatcher getDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback createCallback(Runnable callback) {
        Objects.requireNonNull(callback);
        return (OnBackInvokedCallback)new BackInvokedCallbackImpl(3, callback);
    }

    public static void registerCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher)dispatcher).registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, (OnBackInvokedCallback)callback);
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher)dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback)callback);
    }
}
