package unnamed;

import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lifecycle methods of each observer class, found once per class.
 */
public final class CallbackInfoCache {
    public static final CallbackInfoCache INSTANCE = new CallbackInfoCache();

    public final HashMap callbackMap = new HashMap();

    /**
     * Collects the class's methods annotated with OnLifecycleEvent (the given ones, or all it
     * declares) and keeps the result for the class.
     */
    public CallbackInfo createInfo(Class cls, Method[] declaredMethods) {
        CallbackInfo info = new CallbackInfo();
        for (Method method : declaredMethods != null ? declaredMethods : cls.getDeclaredMethods()) {
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation == null) {
                continue;
            }
            method.setAccessible(true);
            List handlers = (List) info.eventHandlers.get(annotation.value());
            if (handlers == null) {
                handlers = new ArrayList();
                info.eventHandlers.put(annotation.value(), handlers);
            }
            handlers.add(method);
        }
        callbackMap.put(cls, info);
        return info;
    }
}
