/*
 * Queue task whose runOnce calls the supplier. The three-argument constructor sets mode 0, which
 * ignores the result and returns -1. The two-argument constructor passes daemon true and sets mode
 * 1, which returns the result's long value.
 */
package unnamed;

public final class ValueSupplierTask extends QueueTask {
    public final int mode;
    public final BackCallbackHandler supplier;

    public ValueSupplierTask(String name, BackCallbackHandler supplier) {
        super(name, true);
        mode = 1;
        this.supplier = supplier;
    }

    @Override
    public final long runOnce() {
        switch (mode) {
            case 0:
                this.supplier.invoke();
                return -1L;
        }
        // Throws ClassCastException if the supplier returns something other than a Number.
        return ((Number) this.supplier.invoke()).longValue();
    }

    public ValueSupplierTask(String name, boolean daemon, BackCallbackHandler supplier) {
        super(name, daemon);
        mode = 0;
        this.supplier = supplier;
    }
}
