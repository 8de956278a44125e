/*
 * Runs on its own thread, blocking on the port's write queue and sending each buffer in chunks
 * until the port disconnects or the thread is interrupted.
 */
package unnamed;

/**
 * The port's writer thread: sends each queued buffer while the port stays connected.
 */
public final class SerialReader implements Runnable {
    public final int kind;
    public final BluetoothPort port;

    public SerialReader(int kind, BluetoothPort port) {
        this.kind = kind;
        this.port = port;
    }

    @Override
    public void run() {
        // connected is checked only between buffers; a thread waiting in take() keeps waiting
        // until a buffer arrives or it is interrupted.
        while (this.port.connected) {
            try {
                byte[] data = this.port.writeQueue.take();
                PortResult result = this.port.writeChunked(data);
                // Every result except status 7 is posted with its message.
                if (result.status != 7) {
                    this.port.postMessage((String) result.message, result.status);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
