/*
 * Stops a BluetoothPort in one of two ways chosen by the constructor. With the string argument,
 * which is ignored, it reports status 4 to any callback and calls disconnectInternal. Otherwise it
 * marks the port disconnected, closes it, interrupts and drops the reader thread, clears pending
 * writes and pauses for 48 ms.
 */
package unnamed;

import android.content.Context;

public final class ThreadStopTask implements Runnable {
  public final int mode;
  public final BluetoothPort owner;

  public ThreadStopTask(BluetoothPort owner, String unused) {
    mode = 0;
    this.owner = owner;
  }

  public ThreadStopTask(BluetoothPort owner) {
    mode = 1;
    this.owner = owner;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0 -> {
        if (owner.callback != null) owner.callback.onStatusChanged(4);
        owner.disconnectInternal();
      }
      default -> {
        owner.connected = false;
        int portMode = LogTags.level;
        owner.close();
        if (owner.readerThread != null) {
          owner.readerThread.interrupt();
          owner.readerThread = null;
        }
        owner.writeQueue.clear();
        try {
          Context appContext = AppContext.context;
          // An interrupt during the pause is logged instead of rethrown, so run still ends
          // normally.
          Thread.sleep(48L);
        } catch (InterruptedException e) {
          ErrorLogger.log(e);
        }
      }
    }
  }
}
