/*
 * Each result is passed to the delegate unchanged; onResult never reads the action and
 * firstListener fields, which are only stored here.
 */
package unnamed;

import android.os.Bundle;

public final class BundleListenerWrapper implements ResultListener {
    public final ResultScope action;
    public final ResultListener delegate;
    public final ResultObserver firstListener;

    public BundleListenerWrapper(ResultScope action, ResultListener delegate, ResultObserver firstListener) {
        this.action = action;
        this.delegate = delegate;
        this.firstListener = firstListener;
    }

    @Override
    public final void onResult(String str, Bundle bundle) {
        this.delegate.onResult(str, bundle);
    }
}
