/*
 * Holds four shared FlagFactory instances that pair a pool with a boolean flag. Two use no pool
 * (null), and two use DispatcherPool.DEFAULT, which the static block assigns.
 */
package unnamed;

public abstract class Dispatchers {

    public static final FlagFactory ioConfinedDispatcher;

    public static final FlagFactory ioDispatcher;

    public static final FlagFactory unconfinedDispatcher = new FlagFactory(null, false);

    public static final FlagFactory confinedDispatcher = new FlagFactory(null, true);

    static {
        DispatcherPool dispatcherPool = DispatcherPool.DEFAULT;
        ioDispatcher = new FlagFactory(dispatcherPool, false);
        ioConfinedDispatcher = new FlagFactory(dispatcherPool, true);
    }
}
