/*
 * Holds one Bluetooth serial link: adapter, socket, streams, a connected flag and a queue of
 * pending writes. write sends bytes straight to the output stream and returns a PortResult;
 * successes are built with 7, which writeChunked checks as status. queueWrite only enqueues while
 * connected, and close and disconnectInternal clear the flag first so that later queueWrite calls
 * are refused. Messages and status updates are posted as tasks to executors rather than run on the
 * caller's thread.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public final class BluetoothPort {

   public Thread readerThread;
   public PortStatusListener callback;
   public boolean connected = false;
   /**
    * Unbounded, so put never waits for free space.
    */
   public final LinkedBlockingQueue<byte[]> writeQueue = new LinkedBlockingQueue<>();
   public String statusText = "";

   /**
    * Time of the last "connect first" warning, used to throttle repeated warnings.
    */
   public long lastWarningTime = 0;

   // Serial Port Profile service UUID
   public final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
   public BluetoothAdapter bluetoothAdapter = null;
   public BluetoothSocket socket = null;

   public OutputStream outputStream = null;
   public InputStream inputStream = null;

   /**
    * Unregistered again in close.
    */
   public final DispatchingReceiver stateReceiver = new DispatchingReceiver(10, this);

   public BluetoothPort() {
      super();
      new ArrayList<>();
      this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
   }

   public final PortResult write(final byte[] buffer, final int offset, final int len) {
      // Check that we're actually connected before trying anything
      if ((this.connected) && (this.socket.isConnected()) && (outputStream != null)) {
         try {
            outputStream.write(buffer, offset, len);
         } catch (final Exception e) {
            // Any exception from the stream is turned into a failure result carrying its text and
            // 6.
            return new PortResult(e.toString(), 6);
         }

         return new PortResult(7, 0, "Send " + len + " bytes .\n");
      } else {
         return new PortResult("bluetooth port was close !\n", 6);
      }
   }

   /**
    * connected is cleared first so that queueWrite refuses new data. The stream is flushed before
    * the socket is closed. An exception while flushing is ignored; any later exception skips the
    * remaining steps and is silently swallowed.
    */
   public final void close() {
      try {
         this.connected = false;
         if (outputStream != null) {
            try {
               outputStream.flush();
            } catch (final Exception ignored) {
               // a broken link cannot be flushed; continue closing
            }
         }
         if (this.socket != null) {
            socket.close();
         }
         outputStream = null;
         inputStream = null;
         AppContext.context.unregisterReceiver(this.stateReceiver);

      } catch (final Exception e) {
         // errors while closing are ignored
      }
   }

   private static final int BLE_CHUNK_SIZE = 512;

   public final PortResult writeChunked(final byte[] data) {
      // Data shorter than 512 bytes goes out in a single write.
      if (data.length < BLE_CHUNK_SIZE) {
         return this.write(data, 0, data.length);
      }
      int offset = 0;
      int length;
      PortResult result;

      while (offset < data.length) {
         // 1200 bytes are sent as 512, 512 and 176.
         length = Math.min(data.length - offset, BLE_CHUNK_SIZE);
         result = this.write(data, offset, length);
         // Stops at the first failed piece and returns that failure; the earlier pieces have
         // already been sent.
         if (result.status != 7) {
            return result;
         }
         offset += length;
      }
      return new PortResult(7, 0, "send " + data.length + " bytes.\n");
   }

   public final void postMessage(final String text, final int code) {
      AppContext.executor.execute(new PostMessageTask(this, code, text));
   }

   /**
    * Drops any queued writes, then runs the stop task on the I/O executor instead of the caller's
    * thread.
    */
   public final void disconnectInternal() {
      this.connected = false;
      this.writeQueue.clear();

      AppContext.ioExecutor.execute(new ThreadStopTask(this));
   }

   public final void postStatus(final String text) {
      AppContext.executor.execute(new ThreadStopTask(this, text));
   }

   public final void queueWrite(final byte[] buffer) {
      if (this.connected) {
         try {
            this.writeQueue.put(buffer);
         } catch (final InterruptedException e) {
            e.printStackTrace();
            // An interrupted put is reported with code 3 and ends the connection.
            postMessage(e.getMessage(), 3);
            disconnectInternal();
         }

      } else {
         // warn at most once every two seconds
         if (System.currentTimeMillis() - this.lastWarningTime > 2000) {
            this.lastWarningTime = System.currentTimeMillis();
            postMessage("Please connect the device first", 3);
         }
      }
   }
}
