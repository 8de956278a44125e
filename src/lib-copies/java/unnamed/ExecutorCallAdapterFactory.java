/*
 * Builds a call adapter only for return types whose raw type is Call. The adapter pairs the
 * response type with the callback executor, or with no executor when the call is marked to skip
 * it.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class ExecutorCallAdapterFactory extends CallAdapterFactoryBase {
    public final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public final CallAdapterBase createCallAdapter(final Type returnType, Annotation[] annotations) {
        // Any other return type gets null from this factory.
        if(GsonReflectionState.getRawType(returnType) != Call.class) {
            return null;
        } else {
            if (returnType instanceof ParameterizedType) {
                // Takes the upper bound of the first type argument, so Call<? extends Foo> yields
                // Foo.
                Type responseType = GsonReflectionState.getParameterUpperBound(0, (ParameterizedType) returnType);
                // Calls annotated to skip the callback executor get none
                Executor executor = !GsonReflectionState.containsAnnotation(annotations, NoCallbackExecutor.class) ? this.callbackExecutor : (Executor) null;
                return new TaggedHolder(responseType, 8, executor);
            } else {
                // A raw Call has no response type to read, so building the adapter fails here.
                Preconditions.fail("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
                return null;
            }
        }
    }

}
