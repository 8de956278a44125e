/*
 * Static pass-throughs to android.os.Trace that check tracing and open or close async sections
 * matched by name and cookie.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceUtils {

  public static boolean isTracingEnabled() {
    return Trace.isEnabled();
  }

  public static void beginAsync(String name, int cookie) {
    Trace.beginAsyncSection(name, cookie);
  }

  public static void endAsync(String name, int cookie) {
    Trace.endAsyncSection(name, cookie);
  }
}
