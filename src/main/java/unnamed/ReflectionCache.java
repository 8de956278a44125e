/*
 * Static slots for a reflected Method and a checked flag, plus an API 27 or newer test made once.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class ReflectionCache {
    public static final boolean IS_SDK_27_OR_NEWER = Build.VERSION.SDK_INT >= 27;
    public static boolean checked;
    public static Method method;
}
