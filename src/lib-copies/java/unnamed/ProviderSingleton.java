/*
 * Exposes, through the shared INSTANCE, a SingletonValue built once in the constructor and kept in
 * a LazyHolder3, which get() reads back.
 */
package unnamed;

public final class ProviderSingleton implements Supplier2 {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();
    public final LazyHolder3 holder;

    public ProviderSingleton() {
        super();
        this.holder = new LazyHolder3(new SingletonValue());
    }

    @Override
    public final Object get() {
        return (SingletonValue) this.holder.value;
    }
}
