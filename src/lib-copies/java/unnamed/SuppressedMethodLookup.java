/*
 * Searches the public methods of Throwable once, at class load, for one named addSuppressed that
 * takes exactly one Throwable parameter, and keeps it in a static field.
 */
package unnamed;

import java.lang.reflect.Method;

abstract public class SuppressedMethodLookup {
    public static final Method addSuppressedMethod;

    static {
        final Method[] methods = Throwable.class.getMethods();
        Method found = null;
        for (Method method : methods) {
            if (HashUtil.areEqual(method.getName(), "addSuppressed")) {
                final Class[] parameterTypes = method.getParameterTypes();
                Object parameterType = null;
                // Any other parameter count leaves the type null, so the comparison fails and the
                // search continues.
                if (parameterTypes.length == 1)
                    parameterType = parameterTypes[0];
                if (HashUtil.areEqual(parameterType, Throwable.class)) {
                    found = method;
                    break;
                }
            }
        }
        // Stays null when no method matches.
        addSuppressedMethod = found;
        for (Method method : methods) {
            if (HashUtil.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
