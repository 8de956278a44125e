/*
 * Chooses, once at class load, the dispatcher stored in mainDispatcher. Unless the
 * kotlinx.coroutines.main.delay system property parses as true, DefaultDispatchers.Default is
 * used, and a read blocked by a SecurityException counts as unset. When it is true, the Android
 * holder's dispatcher is used, falling back to Default if that is null.
 */
package unnamed;

public abstract class MainDispatchers {
    public static final CoroutineDispatcher mainDispatcher;

    static {
        String string;
        int i = SystemProperties2.VERSION;
        try {
            string = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
            string = null;
        }
        CoroutineDispatcher dispatcher;
        if (string != null ? !Boolean.parseBoolean(string) : true) {
            dispatcher = DefaultDispatchers.Default;
        } else {
            MainCoroutineDispatcher mainCoroutineDispatcher = AndroidDispatchers.Main;
            AndroidDispatcherHolder androidDispatcherHolder = AndroidDispatcherHolder.dispatcher;
            dispatcher = androidDispatcherHolder;
            AndroidDispatcherHolder immediate = androidDispatcherHolder.immediate;
            if (dispatcher == null) {
                dispatcher = DefaultDispatchers.Default;
            }
        }
        mainDispatcher = dispatcher;
    }
}
