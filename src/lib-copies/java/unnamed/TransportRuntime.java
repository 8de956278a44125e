/*
 * Holds the event clocks, scheduler and uploader, and exposes a process-wide instance through a
 * lazily built component graph. initialize must run before getInstance, which otherwise returns
 * null after the checkState call. Repeated initialize calls keep the first graph. newDestination
 * builds a TransportFactory from a destination's encodings and a payload that names it.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TransportRuntime {
    public static volatile ComponentGraph INSTANCE = null;
    public final EventClock wallClock;
    public final EventClock uptimeClock;
    public final ServiceComponents scheduler;
    public final EventUploader uploader;

    /**
     * Construction also hands a DispatchTask of type 26, carrying saver, to saver's executor.
     */
    public TransportRuntime(EventClock eventClock, EventClock eventClock2, ServiceComponents executor, EventUploader eventUploader, DatabaseHelper saver) {
        this.wallClock = eventClock;
        this.uptimeClock = eventClock2;
        this.scheduler = executor;
        this.uploader = eventUploader;
        ((Executor) saver.executor).execute(new DispatchTask(26, saver));
    }

    public static TransportRuntime getInstance() {
        ComponentGraph instance = INSTANCE;
        if (instance != null) {
            return (TransportRuntime) instance.provider.get();
        }
        Preconditions.checkState("Not initialized!");
        return null;
    }

    public static void initialize(Context context) {
        // Double-checked locking: the outer test skips the lock once a graph exists, and the inner
        // test stops two threads from both building one.
        if (INSTANCE == null) {
            synchronized (TransportRuntime.class) {
                if (INSTANCE == null) {
                    AppModule appModule = new AppModule();
                    // Throws NullPointerException for a null context before anything is stored.
                    context.getClass();
                    appModule.context = context;
                    INSTANCE = appModule.createComponent();
                }
            }
        }
    }

    public final TransportFactory newDestination(Destination destination) {
        Set set = destination instanceof Destination ? Collections.unmodifiableSet(Destination.SUPPORTED_ENCODINGS) : Collections.singleton(new EncodingSpec("proto"));
        PayloadBuilder builder = EncodedPayload.builder();
        destination.getClass();
        builder.backendName = "cct";
        // E.g. name x with null extras gives the UTF-8 bytes of 1$x followed by one backslash,
        // because a null extras becomes the empty string.
        builder.payloadBytes = ("1$" + destination.name + "\\" + (destination.extras == null ? "" : destination.extras)).getBytes(Charset.forName("UTF-8"));
        return new TransportFactory(set, builder.build(), this);
    }
}
