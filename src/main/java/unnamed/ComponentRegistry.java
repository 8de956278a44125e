package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;

/**
 * The components registered with a container, the executor it runs their work on, and the
 * instances it hands out by type.
 */
public final class ComponentRegistry {
    /** The processor used when none is given: it passes the components through unchanged. */
    public static final Object DEFAULT_PROCESSOR = new Object();

    public ArrayList components;
    public HashSet initialized;
    public Executor executor;
    public Object processor;

    /** The registered components that are instances of type, in registration order. */
    public ArrayList instancesOf(Class<?> type) {
        ArrayList result = new ArrayList();
        for (Object component : components) {
            if (type.isInstance(component)) {
                result.add(component);
            }
        }
        return result;
    }
}
