/*
 * Function reference that calls execute() on its receiver, cast to ActionTarget, and returns the
 * shared UnitValue instance. Both kind branches do the same thing, so kind does not change the
 * result.
 */
package unnamed;

public final class VoidActionCallable extends FunctionReferenceBase implements NoArgFunction {

    public final int kind;

    public VoidActionCallable(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2, i3);
        this.kind = i4;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object obj = this.receiver;
        switch (i) {
            case 0:
                ((ActionTarget) obj).execute();
                return unitValue;
            default:
                ((ActionTarget) obj).execute();
                return unitValue;
        }
    }
}
