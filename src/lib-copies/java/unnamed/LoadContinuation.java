/*
 * Continuation state for Preconditions2.load. invokeSuspend stores the resumed result, sets the
 * sign bit of label, and re-enters load with this object, whose fields carry its locals across
 * suspension.
 */
package unnamed;

public final class LoadContinuation extends ContinuationBase {
    public TaskDispatcher dispatcher;

    public ChannelReceiver scope;

    public wf0 owner;

    public boolean done;

    public Object result;

    public int label;

    public LoadContinuation(av cont) {
        super(cont);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= -2147483648;
        return Preconditions2.load(null, null, false, this);
    }
}
