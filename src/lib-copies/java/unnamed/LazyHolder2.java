/*
 * Holds one shared instance whose get returns its LazyHolder3 field's value, cast to
 * MeasurementFlags3.
 */
package unnamed;

public final class LazyHolder2 implements Supplier2 {
    public static final LazyHolder2 INSTANCE = new LazyHolder2();
    public final LazyHolder3 holder = new LazyHolder3(new MeasurementFlags3());

    @Override // unnamed.Supplier2
    public final Object get() {
        return (MeasurementFlags3) this.holder.value;
    }
}
