/*
 * Dispatches to an ActionController by kind and always returns Unit: 1 runs performSecondary,
 * while 0, 2 and every other value run performPrimary.
 */
package unnamed;

public final class SwitchAction extends BaseFunction implements BackCallbackHandler {
    public final int kind;
    public final ActionController target;

    public SwitchAction(final ActionController target, final int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            // Default shares the body of case 0, so an unknown kind falls back to performPrimary.
            default:
            case 0: {
                this.target.performPrimary();
                return unit;
            }
            case 1: {
                this.target.performSecondary();
                return unit;
            }
            case 2: {
                this.target.performPrimary();
                return unit;
            }
        }
    }
}
