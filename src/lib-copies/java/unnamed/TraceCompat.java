/*
 * Static wrappers over android.os.Trace for async sections, counters and checking whether tracing
 * is on; an async section is closed by an end call with the same name and cookie.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceCompat {

    public static void beginAsyncSection(final String name, final int cookie) {
        Trace.beginAsyncSection(name, cookie);
    }

    public static void endAsyncSection(final String name, final int cookie) {
        Trace.endAsyncSection(name, cookie);
    }

    public static boolean isTracing() {
        return Trace.isEnabled();
    }

    public static void setCounter(final String name, final long count) {
        Trace.setCounter(name, count);
    }
}
