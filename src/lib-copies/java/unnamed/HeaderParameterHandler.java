/*
 * Applies one method parameter's argument to a request under construction, with kind choosing the
 * behaviour. Kind 0 copies every name/value pair of a header list into the request's header
 * builder. Any other kind sets the relative URL from the argument's toString. A null argument is
 * rejected in both modes with an error that names the method and the parameter index.
 */
package unnamed;

import java.lang.reflect.Method;

public final class HeaderParameterHandler extends ColorHelper {

    public final int kind;

    public final Method method;

    public final int parameterIndex;

    public HeaderParameterHandler(Method method, int i, int i2) {
        this.kind = i2;
        this.method = method;
        this.parameterIndex = i;
    }

    @Override
    public final void apply(HttpRequestParts requestParts, Object obj) {
        int i = 0;
        int i2 = this.kind;
        int i3 = this.parameterIndex;
        Method method = this.method;
        switch (i2) {
            case 0:
                HeaderList headerList = (HeaderList) obj;
                if (headerList == null) {
                    throw GsonReflectionState.parameterError(method, i3, "Headers parameter must not be null.");
                }
                HeaderListBuilder headerListBuilder = requestParts.headersBuilder;
                int size = headerList.size();
                // Pairs are visited by index from 0 to size - 1, so headers reach the builder in
                // list order; an empty list adds nothing.
                while (i < size) {
                    HeaderAppender.add(headerListBuilder, headerList.nameAt(i), headerList.valueAt(i));
                    i++;
                }
                return;
            default:
                // Every kind other than 0 lands here, so kind 1 or any other value treats the
                // argument as the URL.
                if (obj != null) {
                    requestParts.relativeUrl = obj.toString();
                    return;
                } else {
                    throw GsonReflectionState.parameterError(method, i3, "@Url parameter is null.");
                }
        }
    }
}
