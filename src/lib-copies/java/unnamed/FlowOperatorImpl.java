/*
 * A flow operator that collects an upstream flow under its own coroutine context. collect either
 * runs upstream directly, runs it through withContextUndispatched when the merged context keeps
 * the same interceptor, or defers to the base class. emit collects upstream into a
 * FlowEmitterWrapper around a destination. create copies the operator with new parameters but the
 * same upstream, and toString chains the upstream description before the base one.
 */
package unnamed;

public final class FlowOperatorImpl extends AbstractFlowOperator {
    public final UpstreamFlow upstream;

    public FlowOperatorImpl(UpstreamFlow upstream, CoroutineContextHolder context, int i, FlowBody flowBody) {
        super(context, i, flowBody);
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Only index -3 takes the fast paths below; any other index goes straight to
        // super.collect.
        int circuitBreaker = this.index;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        if (circuitBreaker == -3) {
            CoroutineContextHolder ctx = continuation.getContext();
            Boolean procurementType = Boolean.FALSE;
            SpecialFunction customer = SpecialFunction.KIND_1;
            CoroutineContextHolder inserted = this.context;
            // The operator's context is merged into the collector's. A plain plus is used when
            // fold over KIND_1 returns false; otherwise SystemProperties.newContext builds the
            // result.
            CoroutineContextHolder inserted2 = !((Boolean) inserted.fold(procurementType, customer)) ? ctx.plus(inserted) : SystemProperties.newContext(ctx, inserted, false);
            // An unchanged context means upstream can be collected directly in the caller's
            // coroutine.
            if (HashUtil.areEqual(inserted2, ctx)) {
                ContinuationBase coroutine = (ContinuationBase) continuation;
                Object obj = upstream.collect(collector, coroutine);
                CoroutineSingletons boolean1 = coroutineSingletons;
                // Any result other than COROUTINE_SUSPENDED becomes Unit, so callers only see
                // those two values.
                if (obj != boolean1) {
                    obj = unit;
                }
                if (obj == boolean1) {
                    return obj;
                }
                return unit;
            } else {
                InterceptorKey interceptorKey = InterceptorKey.KEY;
                // With the same interceptor, the context is switched without redispatching. A
                // collector that is already a FlowEmitterWrapper or SafeCollectorMarker is used as
                // is; any other collector is wrapped with the caller's context.
                if (HashUtil.areEqual(inserted2.get(interceptorKey), ctx.get(interceptorKey))) {
                    CoroutineContextHolder ctx3 = continuation.getContext();
                    FlowCollector safeCollector = (collector instanceof FlowEmitterWrapper ? true : collector instanceof SafeCollectorMarker) ? collector : new j52(collector, ctx3);
                    ContextCollectBlock contextCollect = new ContextCollectBlock(this, null, 4);
                    Object varargs = WithContextUtil.withContextUndispatched(inserted2, safeCollector, ThreadContext.threadContextElements(inserted2), contextCollect, (ContinuationBase) continuation);
                    CoroutineSingletons boolean2 = coroutineSingletons;
                    if (varargs == boolean2) {
                        return varargs;
                    }
                    return unit;
                }
            }
        }
        // Reached for other indexes and when the merged context changes the interceptor.
        Object o = super.collect(collector, continuation);
        CoroutineSingletons boolean3 = coroutineSingletons;
        if (o == boolean3) {
            return o;
        }
        return unit;
    }

    @Override
    public final Object emit(Destination outerFunction, Continuation continuation) {
        // Each value that upstream emits reaches the destination through this wrapper.
        FlowEmitterWrapper wrapper = new FlowEmitterWrapper(outerFunction);
        Object con = upstream.collect(wrapper, (ContinuationBase) continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineSingletons boolean3 = coroutineSingletons;
        if (con != boolean3) {
            con = unit;
        }
        if (con == boolean3) {
            return con;
        }
        return unit;
    }

    @Override
    public final AbstractFlowOperator create(CoroutineContextHolder context, int i, FlowBody flowBody) {
        return new FlowOperatorImpl(upstream, context, i, flowBody);
    }

    @Override
    public final String toString() {
        return upstream + " -> " + super.toString();
    }
}
