/*
 * Singleton supplier of an ObjectFactory. The factory is held by a LazyHolder3 created when the
 * class loads, and get returns it by reading the holder's value field.
 */
package unnamed;

public final class LazyFactoryProvider implements Supplier2 {
    public static final LazyFactoryProvider INSTANCE = new LazyFactoryProvider() ;
    public final LazyHolder3 lazy = new LazyHolder3((new ObjectFactory())) ;

    public LazyFactoryProvider() {
    }

    @Override
    public final Object get() {
        return (ObjectFactory)this.lazy.value ;
    }
}
