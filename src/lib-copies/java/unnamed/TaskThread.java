/*
 * A thread whose run behavior is fixed by the constructor that built it. Mode 0 is a loop that
 * pulls TimeoutWatchdog entries and calls timedOut on each one. Mode 1 runs the given Runnable
 * after lowering the thread's priority. Mode 2 lowers the priority further and blocks until it is
 * interrupted.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.locks.ReentrantLock;

public final class TaskThread extends Thread {
   // 0: timeout watchdog loop, 1: runnable at background priority, 2: idle thread
   public final int mode;

   public TaskThread(ThreadGroup group, String name) {
      super(group, name);
      this.mode = 2;
   }

   public TaskThread(Runnable target) {
      super(target);
      this.mode = 1;
   }

   public TaskThread(String name) {
      super(name);
      this.mode = 0;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         // An interrupt only restarts this outer loop, so mode 0 ends only through the head-entry
         // return below.
         while(true) {
            try {
               while(true) {
                  ReentrantLock lock = TimeoutWatchdog.lock;
                  lock.lock();
                  TimeoutWatchdog timeout;
                  try {
                     // The next entry is taken while TimeoutWatchdog.lock is held. Getting the
                     // head entry itself clears head and ends the thread.
                     timeout = Base64Encoder.take();
                     if(timeout == TimeoutWatchdog.head) {
                        TimeoutWatchdog.head = null;
                        return;
                     }
                  } finally {
                     lock.unlock();
                  }

                  // timedOut runs after the lock is released, so a slow callback doesn't hold the
                  // lock. A null result just loops again.
                  if(timeout != null){
                     timeout.timedOut();
                  }
               }
            } catch (InterruptedException ignored) {
            }
         }
      case 1:
         Process.setThreadPriority(9);
         super.run();
         return;
      default:
         // On Android a higher number means lower priority, so 19 ranks below mode 1's 9. The
         // thread then waits on itself until interrupted and returns.
         Process.setThreadPriority(19);
         synchronized(this) {
            try {
               while(true) {
                  this.wait();
               }
            } catch (InterruptedException ignored) {
            }
         }
         return;
      }
   }
}
