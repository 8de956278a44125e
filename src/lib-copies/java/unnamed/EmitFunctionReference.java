/*
 * Wraps ValueCollector.emit as a shared three-argument function object; invoke casts its first
 * argument to the collector and passes the value and continuation through.
 */
package unnamed;

public final class EmitFunctionReference extends FunctionReferenceBase implements TriFunction {

    public static final EmitFunctionReference EMIT = new EmitFunctionReference(3, ValueCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",0);
    @Override
    public final Object invoke(Object p1, Object p2, ContinuationBase p3) {
        // The result is returned unchanged, so it may be a suspension marker rather than a
        // finished value.
        Object coroutine_suspended=((ValueCollector) p1).emit(p2, p3);
        return coroutine_suspended;
    }

    public EmitFunctionReference(int arity, Class owner, String name, String descriptor, int flags) {
        super(arity, owner, name, descriptor, flags);
    }
}
