/*
 * Watchdog thread that starts when it is built and waits up to timeoutMs on a one-count latch. If
 * the latch is not counted down in time, or the wait is interrupted, a callback that is still
 * reachable gets onExpired and fired is set.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DelayedCallbackThread extends Thread {
  /**
   * The callback is held weakly, so it can be collected while the thread waits; in that case
   * nothing is notified and fired stays false.
   */
  public final WeakReference callbackRef;
  public final long timeoutMs;
  public final CountDownLatch latch;
  public boolean fired;
  
  public DelayedCallbackThread(ExpiringCallback expiringCallback, long timeoutMs) {
    callbackRef = new WeakReference<>(expiringCallback);
    this.timeoutMs = timeoutMs;
    latch = new CountDownLatch(1);
    fired = false;
    // The thread starts only after every field is assigned, so run always sees the latch and the
    // timeout.
    start();
  }

  // Notifies the callback when the latch is not released in time or the wait is interrupted.
  @Override
  public final void run() {
    WeakReference weakReference = callbackRef;
    try {
      if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
        ExpiringCallback expiringCallback = (ExpiringCallback) weakReference.get();
        if (expiringCallback != null) {
          expiringCallback.onExpired();
          fired = true;
          return;
        }
        return;
      }
    } catch (InterruptedException e) {

      ExpiringCallback expiringCallback2 = (ExpiringCallback) weakReference.get();
      if (expiringCallback2 != null) {
        expiringCallback2.onExpired();
        fired = true;
        return;
      }
      return;
    }
  }
}
