/*
 * Adapts a Cancellable to Transform: apply ignores its argument and, for every kind value, cancels
 * the target and returns VoidResult.INSTANCE.
 */
package unnamed;

public final class CancelOnResumeCallback implements Transform {
    public final int kind;
    public final Cancellable target;

    public CancelOnResumeCallback(Cancellable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object cause) {
        switch(this.kind) {
            case 1: {
            }
            case 0: {
            }
            default: {
                this.target.cancel();
                return VoidResult.INSTANCE;
            }
        }
    }
}
