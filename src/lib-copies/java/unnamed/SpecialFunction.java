/*
 * Folds an element into an accumulated value, choosing the operation by kind. Six shared instances
 * cover kinds 0 to 5, and each is built with length 2. Every branch except kind 4 with a non-null
 * value casts element to Context2, so an element of another type throws ClassCastException.
 */
package unnamed;

public final class SpecialFunction extends BaseFunction implements BiFunction {
    public static final SpecialFunction KIND_0;
    public static final SpecialFunction KIND_1;
    public static final SpecialFunction KIND_2;
    public static final SpecialFunction KIND_3;
    public static final SpecialFunction KIND_4;
    public static final SpecialFunction KIND_5;

    static {
        KIND_0 = new SpecialFunction(2, 0);
        KIND_1 = new SpecialFunction(2, 1);
        KIND_2 = new SpecialFunction(2, 2);
        KIND_3 = new SpecialFunction(2, 3);
        KIND_4 = new SpecialFunction(2, 4);
        KIND_5 = new SpecialFunction(2, 5);
    }

    public final int kind;

    public SpecialFunction(int length, int kind) {
        super(length);
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value, Object element) {
        switch (this.kind) {
            case 0:
                // Kind 0 and any unknown kind add the element to the holder's context through
                // plus.
                return ((CoroutineContextHolder) value).plus((Context2) element);
            case 1:
                // Returns the flag unchanged, and unboxing a null flag throws
                // NullPointerException.
                Boolean flag = (Boolean) value;
                flag.booleanValue();
                Context2 flagElement = (Context2) element;
                return flag;
            case 2:
                int count = ((Number) value).intValue();
                Context2 countElement = (Context2) element;
                // Counts elements, so an accumulator of 3 becomes 4.
                return Integer.valueOf(count + 1);
            case 3:
                Context2 sameElement = (Context2) element;
                return value;
            case 4:
                // Always returns null, and reports through Log2 when an accumulator is already
                // present.
                if (value == null) {
                    Context2 context2 = (Context2) element;
                } else {
                    Log2.reportUnexpected();
                }
                return null;
            case 5:
                ContextValue contextValue = (ContextValue) value;
                Context2 valueElement = (Context2) element;
                return contextValue;
            default:
                return ((CoroutineContextHolder) value).plus((Context2) element);
        }
    }
}
