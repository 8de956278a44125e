/*
 * Builds Android back-gesture callbacks through a shared singleton: two Transform handlers and two
 * BackCallbackHandler handlers are wrapped together in one BackCallbackAdapter.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {

    public static final BackCallbackFactory instance = new BackCallbackFactory();

    public final OnBackInvokedCallback createCallback(final Transform onBackStarted,
                                                      final Transform onBackProgressed,
                                                      final BackCallbackHandler onBackInvoked,
                                                      final BackCallbackHandler onBackCancelled) {
        // Each getClass call throws NullPointerException on a null handler, so a missing handler
        // fails here rather than later.
        onBackStarted.getClass();
        onBackProgressed.getClass();
        onBackInvoked.getClass();
        onBackCancelled.getClass();
        return new BackCallbackAdapter(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
    }
}
