/*
 * Exposes one shared instance whose get returns the value held by a LazyHolder3 built around a new
 * GifParser, cast to GifParser.
 */
package unnamed;

public final class SingletonSupplier implements Supplier2 {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final LazyHolder3 supplier;

    public SingletonSupplier() {
        this.supplier = new LazyHolder3(new GifParser());
    }

    @Override
    public final Object get() {
        return (GifParser) this.supplier.value;
    }
}
