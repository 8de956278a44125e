package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The printer port's process-wide state: the application context it registers its receivers
 * with, and the threads it posts its work to.
 */
public final class AppContext {
    public static Context context;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    private AppContext() {
    }
}
