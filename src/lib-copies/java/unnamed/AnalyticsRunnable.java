/*
 * Holds one deferred action against the owner's AdExposureClient, picked by kind and carried out
 * when the AbstractLifecycleEvent base calls runTask, using the timestamp kept by that base. Kind
 * 0 sets the "_ln" user property from the payload. Kind 1 sets a conditional user property from a
 * Bundle. Kind 2 uploads batches through a callback that wraps the payload DispatchRunnable. Every
 * other kind logs the payload exception as lost data.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsRunnable extends AbstractLifecycleEvent {
    public final int kind;
    public final Object payload;
    public final AnalyticsHolder owner;

    /**
     * Fixes kind at 3, so runTask always takes the default logging branch. It passes false to the
     * base, where the general constructor passes true.
     */
    public AnalyticsRunnable(AnalyticsHolder analyticsHolder, Exception exc) {
        super(analyticsHolder, false);
        this.kind = 3;
        this.payload = exc;
        this.owner = analyticsHolder;
    }

    @Override // unnamed.AbstractLifecycleEvent
    public final void runTask() {
        switch (this.kind) {
            case 0:
                AdExposureClient client = this.owner.client;
                // Every branch checks that the client is non-null before calling it, so an owner
                // without a client fails here.
                Checks.requireNonNull(client);
                client.setUserProperty("fcm", "_ln", new ParamValue(this.payload), true, this.timestamp);
                return;
            case 1:
                AdExposureClient client2 = this.owner.client;
                Checks.requireNonNull(client2);
                client2.setConditionalUserProperty((Bundle) this.payload, this.timestamp);
                return;
            case 2:
                AdExposureClient client3 = this.owner.client;
                Checks.requireNonNull(client3);
                client3.retrieveAndUploadBatches(new BatchUploadCallback(this, (DispatchRunnable) this.payload));
                return;
            default:
                AdExposureClient client4 = this.owner.client;
                Checks.requireNonNull(client4);
                // The payload is cast to Exception here, so a general-constructor instance with an
                // unlisted kind must carry an Exception.
                client4.logHealthData(5, "Error with data collection. Data lost.", new ParamValue((Exception) this.payload), new ParamValue(null), new ParamValue(null));
                return;
        }
    }

    /**
     * The kind is not checked. Any value other than 0, 1 or 2 reaches the default branch, which
     * needs an Exception payload.
     */
    public AnalyticsRunnable(AnalyticsHolder analyticsHolder, Object obj, int i) {
        super(analyticsHolder, true);
        this.kind = i;
        this.payload = obj;
        this.owner = analyticsHolder;
    }
}
