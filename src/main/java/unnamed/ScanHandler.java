package unnamed;

import android.os.Handler;

/**
 * The decoding thread of a barcode scanner: the handler preview frames go to, and whether it still
 * runs, both read under lock.
 */
public final class ScanHandler {
    public final Object lock = new Object();
    public boolean running;
    public Handler handler;
}
