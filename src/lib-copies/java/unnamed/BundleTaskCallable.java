/*
 * Runs bundle work through a Callable: call() makes the handler's delegate initialize itself, then
 * passes it the stored bundle and request and returns the delegate's result.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleTaskCallable implements Callable {
    public final int mode;
    public final Bundle bundle;
    public final RequestInfo request;
    public final RequestHandler handler;

    public BundleTaskCallable(RequestHandler handler, RequestInfo request, Bundle bundle, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.request = request;
        this.bundle = bundle;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                // Initialization runs on every call, right before handleBundle, on whatever thread
                // executes this callable.
                this.handler.delegate.ensureInitialized();
                return this.handler.delegate.handleBundle(this.bundle, this.request);
            default:
                this.handler.delegate.ensureInitialized();
                return this.handler.delegate.handleBundle(this.bundle, this.request);
        }
    }
}
