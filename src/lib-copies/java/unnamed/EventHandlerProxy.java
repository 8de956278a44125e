/*
 * Client-side binder proxy that wraps a given IBinder under the measurement event-handler
 * interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class EventHandlerProxy extends BinderProxyBase implements EventHandlerInterface {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy", 2);
    }
}
