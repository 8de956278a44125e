/*
 * Singleton Supplier2 whose get returns the value field of a LazyHolder3 wrapped around a
 * HeldValue made in the constructor, cast to HeldValue.
 */
package unnamed;

public final class LazyHolder implements Supplier2 {
        public static final LazyHolder INSTANCE;
        public final LazyHolder3 lazyValue;

        static {
                LazyHolder lazyInit = new LazyHolder();
                INSTANCE = lazyInit;
        }

        public LazyHolder() {
                HeldValue instance = new HeldValue();
                this.lazyValue = new LazyHolder3(instance);
        }

        @Override
        public final Object get() {
                return (HeldValue) this.lazyValue.value;
        }
}
