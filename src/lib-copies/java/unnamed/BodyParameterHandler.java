/*
 * Turns one argument of a reflected method into the request body. The converter's output replaces
 * the builder's body field, a null argument is rejected, and a conversion IOException is rethrown
 * as a parameter error that names the method and argument index.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;

public final class BodyParameterHandler extends ParameterHandler {
    public final Method method;
    public final int parameterIndex;
    public final Converter converter;

    public BodyParameterHandler(Method method, int parameterIndex, Converter converter) {
        this.method = method;
        this.parameterIndex = parameterIndex;
        this.converter = converter;
    }

    @Override
    public final void apply(RequestBuilder requestBuilder, Object obj) {
        int pos = this.parameterIndex;
        Method method = this.method;
        if (obj == null) {
            throw Utils.parameterError(method, pos, "Body parameter value must not be null.");
        } else {
            RequestBody body;
            try {
                // The converter's result is cast to RequestBody, so it must produce one; any other
                // type fails with ClassCastException here.
                body = (RequestBody) this.converter.convert(obj);
            } catch (IOException e) {
                throw Utils.parameterError(method, e, pos, "Unable to convert " + obj + " to RequestBody");
            }

            requestBuilder.body = body;
        }
    }
}
