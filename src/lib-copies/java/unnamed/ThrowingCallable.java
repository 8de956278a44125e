/*
 * Producer whose create never returns: for every errorKind it throws a CreationException carrying
 * the stored message.
 */
package unnamed;

public final class ThrowingCallable implements Producer {
    public final int errorKind;
    public final String message;

    public ThrowingCallable(String message, int errorKind) {
        this.errorKind = errorKind;
        this.message = message;
    }

    @Override
    public final Object create() {
        switch (this.errorKind) {
            case 0:
            case 1:
            default:
                throw new CreationException(this.message);
        }
    }
}
