/*
 * Adapts a service call into a coroutine call. The invoker turns the base call into an AsyncCall,
 * which runs against the continuation taken from the last argument, suspending or direct as the
 * suspending flag selects.
 */
package unnamed;

public final class SuspendCallable extends CoroutineBase {
    public final CallInvoker invoker;
    public final boolean suspending;

    public SuspendCallable(RequestTemplate tsType, CallFactory method, ResponseConverter converter, CallInvoker invoker, boolean suspending) {
        super(tsType, method, converter);
        this.invoker = invoker;
        this.suspending = suspending;
    }

    @Override
    public final Object callFunction(ServiceCall baseCall, Object[] args) {
        AsyncCall call = (AsyncCall) this.invoker.invoke(baseCall);
        // The continuation is always passed as the last argument.
        ContinuationHandle item = (ContinuationHandle) args[args.length - 1];
        try {
            if (this.suspending) {
                return SuspendCalls.callSuspending(call, item);
            }
            return SuspendCalls.callDirect(call, item);
        } catch (VirtualMachineError | ThreadDeath | LinkageError e) {
            throw e;
        } catch (Throwable e2) {
            SuspendCalls.resumeWithException(e2, item);
            return SuspendState.COROUTINE_SUSPENDED;
        }
    }
}
