package unnamed;

/**
 * What a posted callback acts on: the call it reports for, or the processor it starts work on.
 */
public final class CallbackHolder {
    public final Object target;
    public final Object owner;

    public CallbackHolder(Object target, Object owner) {
        this.target = target;
        this.owner = owner;
    }
}
