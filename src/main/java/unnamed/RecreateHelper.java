package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The hidden activity-thread members that recreate an activity in place on releases before 28.
 * They are not looked up here, so such a release recreates the activity the plain way.
 */
public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Method relaunchMethod;
    public static Method stopMethodThreeArgs;
    public static Method stopMethodTwoArgs;
    public static Field tokenField;
    public static Field mainThreadField;

    private RecreateHelper() {
    }
}
