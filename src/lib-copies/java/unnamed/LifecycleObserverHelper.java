/*
 * Decides how a lifecycle observer class is handled and remembers the answer per class.
 * resolveObserverKind first looks for a companion class named after the observer. Failing that, it
 * scans the class's declared methods for OnEvent annotations and then merges what its
 * LifecycleObserver supertypes resolved to. Two shared maps carry state between calls:
 * adapterCache holds each class's resolved kind, and supertypeCache holds the constructor
 * collection of each kind-2 class, which subclasses later read. In the fallback path, a class
 * reads its supertypes' entries only after resolving those supertypes recursively.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class LifecycleObserverHelper {
    /**
     * Maps a class to its Integer kind: 1 when no constructor collection was stored for it, 2 when
     * supertypeCache holds one; a hit returns at once.
     */
    public static final HashMap adapterCache = new HashMap();
    /**
     * Maps a class to its constructor collection: the BaseComponent.create result for a class with
     * its own companion class, or a list merged from its supertypes' entries.
     */
    public static final HashMap supertypeCache = new HashMap();

    // Always ends in an exception.
    public static void instantiate(Constructor constructor, LifecycleObserver lifecycleObserver) {
        try {
            constructor.newInstance(new Object[]{lifecycleObserver}).getClass();
            throw new ClassCastException();
        }
        catch(IllegalAccessException illegalAccessException) {
            // Checked reflection failures are rethrown unchecked, so callers need no throws
            // clause.
            throw new RuntimeException(illegalAccessException);
        }
        catch(InstantiationException instantiationException) {
            throw new RuntimeException(instantiationException);
        }
        catch(InvocationTargetException invocationTargetException) {
            throw new RuntimeException(invocationTargetException);
        }
    }

    // Caches and returns 2 when generated adapter constructors were found for the class, otherwise 1.
    public static int resolveObserverKind(Class observerClass) {
        HashMap kindCache = LifecycleObserverHelper.adapterCache;
        Integer cachedKind = (Integer) kindCache.get(observerClass);
        if(cachedKind != null) {
            return cachedKind;
        }
        int kind = 1;
        // Anonymous and local classes have no canonical name, so they skip the lookup and are
        // cached as kind 1.
        if(observerClass.getCanonicalName() != null) {
            List constructors = null;
            Constructor constructor = null;
            try {
                Package classPackage = observerClass.getPackage();
                String className = observerClass.getCanonicalName();
                String packageName = classPackage == null ? "" : classPackage.getName();
                packageName.getClass();
                if(packageName.length() != 0) {
                    className.getClass();
                    // Strips the package prefix and its dot: for package a.b and canonical name
                    // a.b.Outer.Inner, substring(4) leaves Outer.Inner, so a nested class keeps
                    // its outer class name.
                    className = className.substring(packageName.length() + 1);
                }
                className.getClass();
                String adapterName = StringUtils.replace(className, ".", "_").concat("_LifecycleAdapter");
                // The companion class is looked up in the observer's own package; the default
                // package gives a bare name.
                String fullAdapterName = packageName.length() == 0 ? adapterName : packageName + "." + adapterName;
                Class adapterClass = Class.forName(fullAdapterName);
                constructor = adapterClass.getDeclaredConstructor(new Class[]{observerClass});
                // The companion's constructor may be non-public, so it is made accessible before
                // being stored.
                if(!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
            }
            catch(ClassNotFoundException ignored) {
                // No generated adapter for this class.
                constructor = null;
            }
            catch(NoSuchMethodException noSuchMethodException) {
                // A companion class without a constructor taking the observer class is logged and
                // reported as 0, which is not cached, so a later call repeats the lookup.
                ErrorLogger.logError(noSuchMethodException);
                return 0;
            }
            HashMap constructorCache = LifecycleObserverHelper.supertypeCache;
            if(constructor == null) {
                MethodAnnotationCache methodCache = MethodAnnotationCache.INSTANCE;
                HashMap annotatedCache = methodCache.hasAnnotatedMethods;
                Boolean cachedAnnotated = (Boolean) annotatedCache.get(observerClass);
                boolean hasAnnotated;
                if(cachedAnnotated == null) {
                    Method[] methods;
                    try {
                        // getDeclaredMethods resolves every method signature, so a single
                        // signature naming an absent class makes the whole class unreadable; that
                        // case is rethrown with guidance.
                        methods = observerClass.getDeclaredMethods();
                    }
                    catch(NoClassDefFoundError error) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", error);
                    }
                    hasAnnotated = false;
                    for(int index = 0; index < methods.length; index++) {
                        // The first OnEvent method found hands the full method array to
                        // cacheMethods and ends the scan.
                        if(methods[index].getAnnotation(OnEvent.class) != null) {
                            methodCache.cacheMethods(observerClass, methods);
                            hasAnnotated = true;
                            break;
                        }
                    }
                    if(!hasAnnotated) {
                        annotatedCache.put(observerClass, Boolean.FALSE);
                    }
                }
                else {
                    hasAnnotated = cachedAnnotated;
                }
                // An annotated class keeps kind 1 and gathers no constructors; only unannotated
                // classes consult their supertypes.
                if(!hasAnnotated) {
                    Class superclass = observerClass.getSuperclass();
                    if(superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                        superclass.getClass();
                        // A LifecycleObserver supertype resolving to 1 makes this class cached as
                        // 1 at once, so one such ancestor decides the whole class.
                        if(LifecycleObserverHelper.resolveObserverKind(superclass) == 1) {
                            kindCache.put(observerClass, kind);
                            return kind;
                        }
                        // A supertype not of kind 1 is expected to have a supertypeCache entry,
                        // and getClass() turns a missing one into a NullPointerException; the list
                        // is copied so the superclass's entry is not changed.
                        Object superConstructors = constructorCache.get(superclass);
                        superConstructors.getClass();
                        constructors = new ArrayList(((Collection)superConstructors));
                    }
                    Class[] interfaces = observerClass.getInterfaces();
                    interfaces.getClass();
                    for(int index = 0; index < interfaces.length; index++) {
                        Class observerInterface;
                        try {
                            observerInterface = interfaces[index];
                        }
                        catch(ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                            throw new NoSuchElementException(arrayIndexOutOfBoundsException.getMessage());
                        }
                        if(observerInterface != null && LifecycleObserver.class.isAssignableFrom(observerInterface)) {
                            observerInterface.getClass();
                            if(LifecycleObserverHelper.resolveObserverKind(observerInterface) == 1) {
                                kindCache.put(observerClass, kind);
                                return kind;
                            }
                            if(constructors == null) {
                                constructors = new ArrayList();
                            }
                            Object interfaceConstructors = constructorCache.get(observerInterface);
                            interfaceConstructors.getClass();
                            // Interface constructors are appended after the superclass ones, in
                            // the order getInterfaces returns them.
                            constructors.addAll(((Collection)interfaceConstructors));
                        }
                    }
                    // constructors stays null when neither the superclass nor any interface is a
                    // LifecycleObserver, so kind remains 1.
                    if(constructors != null) {
                        constructorCache.put(observerClass, constructors);
                        kind = 2;
                    }
                }
            }
            else {
                constructorCache.put(observerClass, BaseComponent.create(constructor));
                kind = 2;
            }
        }
        // Only kinds 1 and 2 reach this point, and both are cached.
        kindCache.put(observerClass, kind);
        return kind;
    }
}
