/*
 * Collects static helpers used directly by other code, behind an abstract class that implements
 * Callbacks with empty onStart and onStop and leaves seven hooks for subclasses. The helpers write
 * crash reports to a timestamped file or an in-memory stream, build a Bundle from key/value pairs,
 * and split GS1 element strings using the identifier tables. They also order Firebase components
 * to detect dependency cycles, and do raw deflate/inflate and little-endian byte I/O. Both report
 * writers format every line through writeReportLine, so each line ends in CRLF and is written as
 * UTF-8. The GS1 parser and its two element helpers call each other recursively until the input is
 * used up.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.StatFs;
import android.util.Size;
import android.util.SizeF;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModel;

import com.dranomex.leader.eventreg.DranomexApplication;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.DependencyCycleException;
import com.google.firebase.components.Qualified;
import com.google.zxing.NotFoundException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/**
 * Subclasses must implement the matching, font, item and status hooks; every static member can be
 * used without an instance.
 */
public abstract class CrashReportUtils implements Callbacks {

    /**
     * Static and mutable, so a single value is seen by every subclass and caller; nothing in this
     * class synchronizes access to it.
     */
    public static SharedState sharedState;

    /**
     * Empty lifecycle callbacks, so subclasses override only the ones they need.
     */
    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    /**
     * Each of the three matching hooks receives the owner plus an expected and an update value of
     * one kind (Item, plain Object or PairEntry) and returns a boolean that its caller acts on.
     */
    public abstract boolean onItemsMatched(ItemOwner owner, Item expected, Item update);

    public abstract boolean onObjectsMatched(ItemOwner owner, Object expected, Object update);

    public abstract boolean onPairMatched(ItemOwner owner, PairEntry expected, PairEntry update);

    public abstract void onFontLoaded(Typeface typeface, boolean flag);

    public abstract void onItemChanged(Item item, Item next);

    public abstract void onItemFailed(Item item, Thread thread);

    public abstract void onStatusChanged(int status);

    /**
     * Fills the fixed header of a report in memory: a version line, device model, platform, SDK
     * level and release, the logged-in user, package name and app version, then a separator. Lines
     * with an empty tag are written bare, all others as "tag: value".
     */
    public static void writeReportHeader(DranomexApplication application, ByteArrayOutputStream stream) throws IOException {
        String userName;
        String model = Build.MODEL;
        int sdkLevel = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;
        try {
            // The login is read from the AppSettings instance only after loadUserProfile has run.
            // Any exception on the way is printed, and the user name falls back to an em dash so
            // the header is still complete.
            AppModule appModule = new AppModule(application.getApplicationContext(), 5);
            appModule.loadUserProfile();
            userName = AppSettings.instance.login;
        } catch (Exception exception) {
            exception.printStackTrace();
            userName = "\u2014";
        }
        String packageName = application.getPackageName();
        // Empty tag, so this line is just the version string followed by CRLF.
        writeReportLine(stream, "CrashReport v.3", "");
        writeReportLine(stream, model, "Model");
        writeReportLine(stream, "Android", "Platform");
        writeReportLine(stream, String.valueOf(sdkLevel), "SDK level");
        writeReportLine(stream, release, "SDK release");
        writeReportLine(stream, userName, "Username");
        writeReportLine(stream, packageName, "Package name");
        String versionName = "";
        try {
            // If the package lookup fails, versionName stays empty and the header still gets its
            // version line.
            versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        writeReportLine(stream, versionName, "Application version");
        writeReportLine(stream, "======================================================", "");
    }

    // Marks a variable-length entry: {prefix, noValueMarker, max length}; other entries are {prefix, fixed length}.
    public static final Object noValueMarker = new Object();

    // GS1 application identifiers with a two-character prefix.
    public static final Object[][] twoDigitIdentifiers = new Object[][] {
        {"00", Integer.valueOf(18)},
        {"01", Integer.valueOf(14)},
        {"02", Integer.valueOf(14)},
        {"10", noValueMarker, Integer.valueOf(20)},
        {"11", Integer.valueOf(6)},
        {"12", Integer.valueOf(6)},
        {"13", Integer.valueOf(6)},
        {"15", Integer.valueOf(6)},
        {"17", Integer.valueOf(6)},
        {"20", Integer.valueOf(2)},
        {"21", noValueMarker, Integer.valueOf(20)},
        {"22", noValueMarker, Integer.valueOf(29)},
        {"30", noValueMarker, Integer.valueOf(8)},
        {"37", noValueMarker, Integer.valueOf(8)},
        {"90", noValueMarker, Integer.valueOf(30)},
        {"91", noValueMarker, Integer.valueOf(30)},
        {"92", noValueMarker, Integer.valueOf(30)},
        {"93", noValueMarker, Integer.valueOf(30)},
        {"94", noValueMarker, Integer.valueOf(30)},
        {"95", noValueMarker, Integer.valueOf(30)},
        {"96", noValueMarker, Integer.valueOf(30)},
        {"97", noValueMarker, Integer.valueOf(30)},
        {"98", noValueMarker, Integer.valueOf(30)},
        {"99", noValueMarker, Integer.valueOf(30)}
    };

    // GS1 application identifiers with a three-character prefix.
    public static final Object[][] threeDigitIdentifiersA = new Object[][] {
        {"240", noValueMarker, Integer.valueOf(30)},
        {"241", noValueMarker, Integer.valueOf(30)},
        {"242", noValueMarker, Integer.valueOf(6)},
        {"250", noValueMarker, Integer.valueOf(30)},
        {"251", noValueMarker, Integer.valueOf(30)},
        {"253", noValueMarker, Integer.valueOf(17)},
        {"254", noValueMarker, Integer.valueOf(20)},
        {"400", noValueMarker, Integer.valueOf(30)},
        {"401", noValueMarker, Integer.valueOf(30)},
        {"402", Integer.valueOf(17)},
        {"403", noValueMarker, Integer.valueOf(30)},
        {"410", Integer.valueOf(13)},
        {"411", Integer.valueOf(13)},
        {"412", Integer.valueOf(13)},
        {"413", Integer.valueOf(13)},
        {"414", Integer.valueOf(13)},
        {"420", noValueMarker, Integer.valueOf(20)},
        {"421", noValueMarker, Integer.valueOf(15)},
        {"422", Integer.valueOf(3)},
        {"423", noValueMarker, Integer.valueOf(15)},
        {"424", Integer.valueOf(3)},
        {"425", Integer.valueOf(3)},
        {"426", Integer.valueOf(3)}
    };

    // GS1 application identifiers matched on three characters, followed by one more identifier digit.
    public static final Object[][] threeDigitIdentifiersB = new Object[][] {
        {"310", Integer.valueOf(6)},
        {"311", Integer.valueOf(6)},
        {"312", Integer.valueOf(6)},
        {"313", Integer.valueOf(6)},
        {"314", Integer.valueOf(6)},
        {"315", Integer.valueOf(6)},
        {"316", Integer.valueOf(6)},
        {"320", Integer.valueOf(6)},
        {"321", Integer.valueOf(6)},
        {"322", Integer.valueOf(6)},
        {"323", Integer.valueOf(6)},
        {"324", Integer.valueOf(6)},
        {"325", Integer.valueOf(6)},
        {"326", Integer.valueOf(6)},
        {"327", Integer.valueOf(6)},
        {"328", Integer.valueOf(6)},
        {"329", Integer.valueOf(6)},
        {"330", Integer.valueOf(6)},
        {"331", Integer.valueOf(6)},
        {"332", Integer.valueOf(6)},
        {"333", Integer.valueOf(6)},
        {"334", Integer.valueOf(6)},
        {"335", Integer.valueOf(6)},
        {"336", Integer.valueOf(6)},
        {"340", Integer.valueOf(6)},
        {"341", Integer.valueOf(6)},
        {"342", Integer.valueOf(6)},
        {"343", Integer.valueOf(6)},
        {"344", Integer.valueOf(6)},
        {"345", Integer.valueOf(6)},
        {"346", Integer.valueOf(6)},
        {"347", Integer.valueOf(6)},
        {"348", Integer.valueOf(6)},
        {"349", Integer.valueOf(6)},
        {"350", Integer.valueOf(6)},
        {"351", Integer.valueOf(6)},
        {"352", Integer.valueOf(6)},
        {"353", Integer.valueOf(6)},
        {"354", Integer.valueOf(6)},
        {"355", Integer.valueOf(6)},
        {"356", Integer.valueOf(6)},
        {"357", Integer.valueOf(6)},
        {"360", Integer.valueOf(6)},
        {"361", Integer.valueOf(6)},
        {"362", Integer.valueOf(6)},
        {"363", Integer.valueOf(6)},
        {"364", Integer.valueOf(6)},
        {"365", Integer.valueOf(6)},
        {"366", Integer.valueOf(6)},
        {"367", Integer.valueOf(6)},
        {"368", Integer.valueOf(6)},
        {"369", Integer.valueOf(6)},
        {"390", noValueMarker, Integer.valueOf(15)},
        {"391", noValueMarker, Integer.valueOf(18)},
        {"392", noValueMarker, Integer.valueOf(15)},
        {"393", noValueMarker, Integer.valueOf(18)},
        {"703", noValueMarker, Integer.valueOf(30)}
    };

    // GS1 application identifiers with a four-character prefix.
    public static final Object[][] fourDigitIdentifiers = new Object[][] {
        {"7001", Integer.valueOf(13)},
        {"7002", noValueMarker, Integer.valueOf(30)},
        {"7003", Integer.valueOf(10)},
        {"8001", Integer.valueOf(14)},
        {"8002", noValueMarker, Integer.valueOf(20)},
        {"8003", noValueMarker, Integer.valueOf(30)},
        {"8004", noValueMarker, Integer.valueOf(30)},
        {"8005", Integer.valueOf(6)},
        {"8006", Integer.valueOf(18)},
        {"8007", noValueMarker, Integer.valueOf(30)},
        {"8008", noValueMarker, Integer.valueOf(12)},
        {"8018", Integer.valueOf(18)},
        {"8020", noValueMarker, Integer.valueOf(25)},
        {"8100", Integer.valueOf(6)},
        {"8101", Integer.valueOf(10)},
        {"8102", Integer.valueOf(2)},
        {"8110", noValueMarker, Integer.valueOf(70)},
        {"8200", noValueMarker, Integer.valueOf(70)}
    };

    public static final Object lock = new Object();

    /**
     * This array and the int arrays that follow group android attribute ids by element kind:
     * vector root, group, path, clip path, drawable, animation target, animator, ordering, value
     * holder, keyframe and path motion. Position within each array is the only index information
     * they carry, so entries must not be reordered casually.
     */
    public static final int[] getVectorAttrs = {android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};

    public static final int[] getGroupAttrs = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY};

    public static final int[] getPathAttrs = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};

    public static final int[] getClipPathAttrs = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};

    public static final int[] getDrawableAttrs = {android.R.attr.drawable};

    public static final int[] getAnimationAttrs = {android.R.attr.name, android.R.attr.animation};

    public static final int[] getPropertyAnimatorAttrs = {android.R.attr.interpolator, android.R.attr.duration,
            android.R.attr.startOffset, android.R.attr.repeatCount, android.R.attr.repeatMode,
            android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType};

    public static final int[] getOrderingAttrs = {android.R.attr.ordering};

    public static final int[] getPropertyValuesHolderAttrs = {android.R.attr.valueFrom, android.R.attr.valueTo,
            android.R.attr.valueType, android.R.attr.propertyName};

    public static final int[] getKeyframeAttrs = {android.R.attr.value, android.R.attr.interpolator,
            android.R.attr.valueType, android.R.attr.fraction};

    public static final int[] getPathMotionAttrs = {android.R.attr.propertyName, android.R.attr.pathData,
            android.R.attr.propertyXName, android.R.attr.propertyYName};

    /**
     * Stores each pair's second value under its first, picking the put method from the value's
     * runtime type. Checks run in a fixed order and the first match wins: a String is stored with
     * putCharSequence, and an object that is both Parcelable and Serializable goes through
     * putParcelable. Later pairs with an equal key overwrite earlier ones. An unsupported type
     * throws IllegalArgumentException naming the type and the key.
     */
    public static final Bundle toBundle(Pair... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        int count = pairs.length;
        // The loop has no condition of its own; it returns once index reaches the pair count, so
        // an empty argument list yields an empty Bundle.
        for (int index = 0;; index++) {
            if (index >= count) {
                return bundle;
            }
            Pair pair = pairs[index];
            // A first element that is not a String fails this cast with ClassCastException.
            String key = (String) pair.first;
            Object value = pair.second;
            // A null value is stored as a null String, so the key is present but holds no value.
            if (value == null) {
                bundle.putString(key, (String) null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Byte) {
                bundle.putByte(key, ((Number) value).byteValue());
            } else if (value instanceof Character) {
                bundle.putChar(key, ((Character) value).charValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Short) {
                bundle.putShort(key, ((Number) value).shortValue());
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(key, (byte[]) value);
            } else if (value instanceof char[]) {
                bundle.putCharArray(key, (char[]) value);
            } else if (value instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) value);
            } else if (value instanceof float[]) {
                bundle.putFloatArray(key, (float[]) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[]) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[]) value);
            } else if (value instanceof short[]) {
                bundle.putShortArray(key, (short[]) value);
            } else if (value instanceof Object[]) {
                // For object arrays the declared component type decides, not the elements. A
                // String[] goes to putStringArray, an Integer[] reaches the Serializable branch,
                // and an Object[] matches none of the branches and throws below.
                Class<?> componentType = value.getClass().getComponentType();
                if (Parcelable.class.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(key, (Parcelable[]) value);
                } else if (String.class.isAssignableFrom(componentType)) {
                    bundle.putStringArray(key, (String[]) value);
                } else if (CharSequence.class.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(key, (CharSequence[]) value);
                } else if (Serializable.class.isAssignableFrom(componentType)) {
                    bundle.putSerializable(key, (Serializable) value);
                } else {
                    String typeName = componentType.getCanonicalName();
                    throw new IllegalArgumentException("Illegal value array type " + typeName + " for key \"" + key + '"');
                }
            } else if (value instanceof Serializable) {
                // Only non-array values get here, since primitive and object arrays were all
                // handled above; this test also comes before the IBinder, Size and SizeF checks.
                bundle.putSerializable(key, (Serializable) value);
            } else if (value instanceof IBinder) {
                bundle.putBinder(key, (IBinder) value);
            } else if (value instanceof Size) {
                bundle.putSize(key, (Size) value);
            } else if (value instanceof SizeF) {
                bundle.putSizeF(key, (SizeF) value);
            } else {
                String typeName = value.getClass().getCanonicalName();
                throw new IllegalArgumentException("Illegal value type " + typeName + " for key \"" + key + '"');
            }
        }
    }

    /**
     * A false condition is passed to Checks.failArgument with a fixed message; a true condition
     * does nothing.
     */
    public static void requireTrue(boolean condition) {
        if (!condition)
            Checks.failArgument("Failed requirement.");
    }

    /**
     * Zero passes. For example, ("count", -1) throws with the message "count cannot be negative
     * but was: -1".
     */
    public static void checkNotNegative(String name, int value) {
        if (value < 0)
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }

    /**
     * Refreshes the list's content buffer before reading its size, so the decision uses the
     * current size. A list whose size is zero or less is swapped for ContentList.EMPTY instead of
     * being returned.
     */
    public static ContentList ifNotEmpty(ContentList list) {
        ContentBuffer content = list.content;
        content.refresh();
        if (content.size > 0)
            return list;
        return ContentList.EMPTY;
    }

    /**
     * Compresses at level 1, the fastest setting, into memory. The try-with-resources closes the
     * DeflaterOutputStream first, which finishes the compressed data before toByteArray reads it.
     * The finally then ends the Deflater, which that stream does not end for a Deflater passed in
     * by the caller.
     */
    public static byte[] deflate(byte[] data) throws IOException {
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream, deflater)) {
            deflaterOutputStream.write(data);
        } finally {
            deflater.end();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Calls the public or private no-argument constructor reflectively. A missing constructor, a
     * class that cannot be instantiated, or an inaccessible one goes to Checks.fail with a message
     * naming the class. An exception thrown inside the constructor arrives wrapped in
     * InvocationTargetException, and that wrapper is rethrown undeclared. A result that is not a
     * ViewModel fails the cast with ClassCastException.
     */
    public static ViewModel instantiateClass(Class modelClass) {
        try {
            return (ViewModel) modelClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (NoSuchMethodException e) {
            Checks.fail("Cannot create an instance of " + modelClass, e);
            return null;
        } catch (InstantiationException e) {
            Checks.fail("Cannot create an instance of " + modelClass, e);
            return null;
        } catch (IllegalAccessException e) {
            Checks.fail("Cannot create an instance of " + modelClass, e);
            return null;
        } catch (InvocationTargetException e) {
            // sneakyThrow never returns normally, so this branch needs no return statement of its
            // own.
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds a graph in which each node points at the providers of the dependencies it injects
     * directly, then repeatedly removes nodes that nothing depends on. For example, if A depends
     * on B, A starts ready, and removing A empties B's dependents so B becomes ready too: 2
     * processed equals 2 components and the method returns. If A and B depend on each other,
     * neither ever becomes ready, so 0 processed differs from 2 and both are reported in a
     * DependencyCycleException.
     */
    public static void resolveDependencies(ArrayList components) {
        // Each key pairs a provided type with whether it is a set contribution (a component that
        // is not a value). A value component must be the only provider of its key. A second one is reported
        // and ends the method before any edges are built.
        HashMap<DependencyKey, Set<ComponentNode>> providersByKey = new HashMap<>(components.size());
        for (Object item : components) {
            Component component = (Component) item;
            // One node is made per component and reused for every key that component provides, so
            // the later de-duplication in allNodes counts it once.
            ComponentNode node = new ComponentNode(component);
            for (Qualified providedType : (Set<Qualified>) component.getProvidedInterfaces()) {
                boolean isValue = component.isValue();
                DependencyKey key = new DependencyKey(providedType, !isValue);
                if (!providersByKey.containsKey(key))
                    providersByKey.put(key, new HashSet<>());
                Set<ComponentNode> providers = providersByKey.get(key);
                // Example: two value components both providing X. The first is added to the empty
                // set, and the second finds it non-empty and stops the method here.
                if (!providers.isEmpty() && isValue) {
                    Checks.failArgument("Multiple components provide " + providedType + ".");
                    return;
                }
                providers.add(node);
            }
        }
        for (Set<ComponentNode> providers : providersByKey.values()) {
            for (ComponentNode node : providers) {
                for (Dependency dependency : (Set<Dependency>) node.component.getDependencies()) {
                    if (dependency.isDirectInjection()) {
                        // Only directly injected dependencies add edges, and a set dependency looks up
                        // the set key. A dependency with no provider adds no edge and is not an
                        // error here.
                        Set<ComponentNode> targets = providersByKey.get(new DependencyKey(dependency.getInterface(), dependency.isSet()));
                        if (targets != null)
                            for (ComponentNode target : targets) {
                                node.dependencies.add(target);
                                // Edges are recorded in both directions: dependencies drive the
                                // removal pass, while dependents decide when a node becomes ready.
                                target.dependents.add(node);
                            }
                    }
                }
            }
        }
        // Merges every provider set; a node listed under several keys appears only once because it
        // is the same object.
        HashSet<ComponentNode> allNodes = new HashSet<>();
        Iterator<Set<ComponentNode>> providerSets = providersByKey.values().iterator();
        while (providerSets.hasNext())
            allNodes.addAll(providerSets.next());
        // The removal pass starts from nodes that no other node depends on.
        HashSet<ComponentNode> readyNodes = new HashSet<>();
        for (ComponentNode node : allNodes) {
            if (node.dependents.isEmpty())
                readyNodes.add(node);
        }
        // Remove nodes without dependents one by one; anything left over is part of a cycle.
        int processedCount = 0;
        while (!readyNodes.isEmpty()) {
            // HashSet order picks an arbitrary ready node. The final count does not depend on that
            // order, because a node only becomes ready once its last dependent is removed.
            ComponentNode node = readyNodes.iterator().next();
            readyNodes.remove(node);
            processedCount++;
            for (ComponentNode dependency : (Set<ComponentNode>) node.dependencies) {
                // Taking this node away may leave its dependency with no dependents, which makes
                // that dependency ready in turn.
                dependency.dependents.remove(node);
                if (dependency.dependents.isEmpty())
                    readyNodes.add(dependency);
            }
        }
        if (processedCount == components.size())
            return;
        ArrayList<Object> cycleComponents = new ArrayList<>();
        for (ComponentNode node : allNodes) {
            // Only nodes that still have edges both in and out are reported. A leaf that only a
            // cycle depends on keeps its dependents but has no dependencies, so it is left out; a
            // node that depends on a cycle was already removed in the pass.
            if (!node.dependents.isEmpty() && !node.dependencies.isEmpty())
                cycleComponents.add(node.component);
        }
        throw new DependencyCycleException((List) cycleComponents);
    }

    public static SharedPreferences getMessagingPreferences(Context context) {
        // Prefers the application context, so the preferences are not bound to the lifetime of the
        // passed context. The passed context is used when getApplicationContext returns null. Mode
        // 0 is Context.MODE_PRIVATE.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null)
            applicationContext = context;
        return applicationContext.getSharedPreferences("com.google.firebase.messaging", 0);
    }

    // Splits a GS1 element string into "(identifier)value" parts.
    public static String parseGs1String(String data) throws NotFoundException {
        // Empty input ends the recursion: it returns null, which the element helpers read as
        // "nothing follows". Lookup tries two-character prefixes, then three-character ones in
        // both three-character tables, then four-character ones, each step first requiring enough
        // data. The first match wins, and no match throws NotFoundException.
        if (data.isEmpty())
            return null;
        if (data.length() < 2)
            throw NotFoundException.getNotFoundInstance();
        String twoDigitPrefix = data.substring(0, 2);
        // The bound 24 equals the number of entries in twoDigitIdentifiers; adding an entry means
        // raising it too, as with 23, 57 and 18 below.
        for (int index = 0; index < 24; index++) {
            Object[] entry = twoDigitIdentifiers[index];
            if (entry[0].equals(twoDigitPrefix)) {
                Object length = entry[1];
                // The marker is compared by identity to spot variable-length entries. Example:
                // "10ABC" matches {"10", marker, 20}; the end is clamped from 22 to 5, giving
                // "(10)ABC" with nothing left over.
                if (length == noValueMarker)
                    return parseVariableElement(2, (Integer) entry[2], data);
                return parseFixedElement(2, (Integer) length, data);
            }
        }
        // Two characters matched no entry, for example "03", so a third character is needed before
        // either three-character table is searched.
        if (data.length() < 3)
            throw NotFoundException.getNotFoundInstance();
        String threeDigitPrefix = data.substring(0, 3);
        for (int index = 0; index < 23; index++) {
            Object[] entry = threeDigitIdentifiersA[index];
            if (entry[0].equals(threeDigitPrefix)) {
                Object length = entry[1];
                if (length == noValueMarker)
                    return parseVariableElement(3, (Integer) entry[2], data);
                return parseFixedElement(3, (Integer) length, data);
            }
        }
        // Entries here match on three characters but are parsed with prefix length 4, so the
        // fourth digit stays inside the parentheses. Example: "3102000123" matches "310" and
        // becomes "(3102)000123".
        for (int index = 0; index < 57; index++) {
            Object[] entry = threeDigitIdentifiersB[index];
            if (entry[0].equals(threeDigitPrefix)) {
                Object length = entry[1];
                if (length == noValueMarker)
                    return parseVariableElement(4, (Integer) entry[2], data);
                return parseFixedElement(4, (Integer) length, data);
            }
        }
        // A four-character prefix is the last option before the string is rejected.
        if (data.length() < 4)
            throw NotFoundException.getNotFoundInstance();
        String fourDigitPrefix = data.substring(0, 4);
        for (int index = 0; index < 18; index++) {
            Object[] entry = fourDigitIdentifiers[index];
            if (entry[0].equals(fourDigitPrefix)) {
                Object length = entry[1];
                if (length == noValueMarker)
                    return parseVariableElement(4, (Integer) entry[2], data);
                return parseFixedElement(4, (Integer) length, data);
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Example: "0112345678901234" with prefix length 2 and value length 14 gives
     * "(01)12345678901234". Text after the value is parsed recursively and appended. Data too
     * short for prefix or value throws zxing's shared NotFoundException.
     */
    public static String parseFixedElement(int prefixLength, int valueLength, String data) throws NotFoundException {
        if (data.length() >= prefixLength) {
            String prefix = data.substring(0, prefixLength);
            if (data.length() >= prefixLength + valueLength) {
                String value = data.substring(prefixLength, valueLength + prefixLength);
                String remainder = data.substring(prefixLength + valueLength);
                StringBuilder elementBuilder = new StringBuilder();
                elementBuilder.append('(');
                elementBuilder.append(prefix);
                elementBuilder.append(')');
                elementBuilder.append(value);
                String element = elementBuilder.toString();
                // The remainder goes back through parseGs1String, so unknown data after a valid
                // element makes the whole call throw instead of returning a partial result.
                String rest = parseGs1String(remainder);
                if (rest == null)
                    return element;
                StringBuilder resultBuilder = new StringBuilder();
                resultBuilder.append(element);
                resultBuilder.append(rest);
                return resultBuilder.toString();
            }
            throw NotFoundException.getNotFoundInstance();
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Takes the value greedily: up to maxLength characters after the prefix, or to the end of the
     * data when that comes first. No separator character is searched for. Example: prefix 2, max
     * 20 and data "10AB1712" give "(10)AB1712", with nothing left to parse.
     */
    public static String parseVariableElement(int prefixLength, int maxLength, String data) throws NotFoundException {
        String prefix = data.substring(0, prefixLength);
        int end = maxLength + prefixLength;
        if (data.length() < end)
            end = data.length();
        String value = data.substring(prefixLength, end);
        String remainder = data.substring(end);
        StringBuilder elementBuilder = new StringBuilder();
        elementBuilder.append('(');
        elementBuilder.append(prefix);
        elementBuilder.append(')');
        elementBuilder.append(value);
        String element = elementBuilder.toString();
        // Once the remainder is empty the recursion returns null, and only this element is
        // returned.
        String rest = parseGs1String(remainder);
        if (rest == null)
            return element;
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append(element);
        resultBuilder.append(rest);
        return resultBuilder.toString();
    }

    /**
     * Loops because a single read may deliver fewer bytes than asked for, and each pass asks only
     * for the bytes still missing. If the stream ends (-1) before length bytes arrive, a message
     * with the expected count goes to Checks.fail. A length of 0 returns an empty array without
     * reading anything.
     */
    public static byte[] readFully(InputStream stream, int length) throws IOException {
        byte[] buffer = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = stream.read(buffer, offset, length - offset);
            if (read >= 0) {
                offset += read;
            } else {
                Checks.fail(MessageBuilder.append("Not enough bytes to read: ", length));
                return null;
            }
        }
        return buffer;
    }

    /**
     * Inflates compressedSize bytes from the stream into a buffer of exactly uncompressedSize,
     * reading in 2048-byte chunks. The loop stops when the inflater finishes, needs a dictionary,
     * or the compressed count has been reached. After that, the bytes read must equal
     * compressedSize and the inflater must be finished, otherwise IllegalStateException is thrown.
     * The finally ends the Inflater on every path.
     */
    public static byte[] inflateStream(FileInputStream stream, int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] result = new byte[uncompressedSize];
            byte[] chunk = new byte[2048];
            int totalRead = 0;
            int totalInflated = 0;
            while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
                // Each read asks for a whole chunk rather than only the compressed bytes still
                // due. The check after the loop therefore passes only when the reads add up to
                // exactly compressedSize.
                int read = stream.read(chunk);
                if (read < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + compressedSize + " bytes");
                }
                inflater.setInput(chunk, 0, read);
                try {
                    // Output is written at totalInflated with only the remaining room offered, so
                    // inflate never writes past uncompressedSize. Example: size 5000 with 2048
                    // already filled allows at most 2952 more.
                    totalInflated += inflater.inflate(result, totalInflated, uncompressedSize - totalInflated);
                    totalRead += read;
                } catch (DataFormatException dataFormatException) {
                    // The checked DataFormatException is turned into an unchecked
                    // IllegalStateException with the same message.
                    String message = dataFormatException.getMessage();
                    throw new IllegalStateException(message);
                }
            }
            if (totalRead != compressedSize) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalRead);
            }
            if (!inflater.finished())
                throw new IllegalStateException("Inflater did not finish");
            return result;
        } finally {
            inflater.end();
        }
    }

    /**
     * Reads byteCount bytes and puts them together least significant first. Masking with 0xFF
     * keeps a negative byte from sign-extending into higher bits. Example: bytes 0x34, 0x12 with
     * count 2 give 0x1234 = 4660.
     */
    public static long readLittleEndian(InputStream stream, int byteCount) throws IOException {
        byte[] bytes = readFully(stream, byteCount);
        long value = 0L;
        for (int index = 0; index < byteCount; index++) {
            value += (long) (bytes[index] & 0xFF) << index * 8;
        }
        return value;
    }

    /**
     * Writes the low byteCount bytes of value, least significant first, and drops any higher
     * bytes. Example: 0x1234 with count 2 writes 0x34 then 0x12.
     */
    public static void writeLittleEndian(ByteArrayOutputStream stream, long value, int byteCount) throws IOException {
        byte[] bytes = new byte[byteCount];
        for (int index = 0; index < byteCount; index++)
            bytes[index] = (byte) (int) (value >> index * 8 & 0xFF);
        stream.write(bytes);
    }

    public static void writeShort(ByteArrayOutputStream stream, int value) throws IOException {
        // Only two bytes are kept. Example: 70000 (0x11170) writes 0x70 and 0x11, and the top bit
        // group is lost.
        writeLittleEndian(stream, value, 2);
    }

    /**
     * Math.round(float) rounds half up, so 2.5f gives 3 and -2.5f gives -2, and values beyond the
     * int range saturate at Integer.MIN_VALUE or MAX_VALUE. NaN goes to Checks.failArgument
     * instead, and 0 is returned only if that call returns.
     */
    public static int roundToInt(float value) {
        if (!Float.isNaN(value))
            return Math.round(value);
        Checks.failArgument("Cannot round NaN value.");
        return 0;
    }

    /**
     * Writes one file per call, named "crash_" plus a timestamp to the second, into the crash
     * directory, creating the directory if needed. The method is static synchronized, so
     * concurrent crashes are written one at a time on the class monitor. Two reports in the same
     * second share a name, and the later FileOutputStream truncates the earlier file. Sections
     * follow in order: id, time, memory, storage, network, thread and process, exception, stack
     * trace, then a closing "---".
     */
    public static synchronized void writeCrashReport(DranomexApplication application, Throwable throwable, Thread thread) throws IOException {
        String fileName = "crash_" + (new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)).format(new Date()) + ".crash";
        File directory = new File(CrashFiles.getCrashDirectory(application));
        if (!directory.exists())
            directory.mkdirs();
        File crashFile = new File(directory, fileName);
        if (!crashFile.exists())
            crashFile.createNewFile();
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(crashFile));
            String versionName = "";
            try {
                versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // The crash id is the first line; CrashFiles.buildCrashId derives it from the version
            // name, exception class name, message and stack frames.
            writeReportLine(outputStream, CrashFiles.buildCrashId(versionName, throwable.getClass().getName(), throwable.getLocalizedMessage(), throwable.getStackTrace()), "Crash Id");
            long currentTime = System.currentTimeMillis();
            String crashTime = "---";
            // If formatting fails, the time stays "---" and the rest of the report is still
            // written.
            try {
                Date date = new Date();
                date.setTime(currentTime);
                crashTime = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
            } catch (Exception ignored) {
            }
            writeReportLine(outputStream, crashTime, "Crash time");
            Runtime runtime = Runtime.getRuntime();
            long usedMemory;
            // For OutOfMemoryError the heap is taken as full, so used memory is set to maxMemory
            // and the free line shows 0. Otherwise used is total minus free. Example: max 256 MB,
            // total 64 MB, free 16 MB give 49152 kB used and 212992 kB free.
            if (throwable instanceof OutOfMemoryError) {
                usedMemory = runtime.maxMemory();
            } else {
                usedMemory = runtime.totalMemory() - runtime.freeMemory();
            }
            writeReportLine(outputStream, "", "");
            writeReportLine(outputStream, String.valueOf(usedMemory / 1024L), "Alloc memory, kB");
            writeReportLine(outputStream, String.valueOf(runtime.maxMemory() / 1024L), "Total memory, kB");
            writeReportLine(outputStream, String.valueOf((runtime.maxMemory() - usedMemory) / 1024L), "Free memory, kB");
            writeReportLine(outputStream, "", "");
            // Each size is the block count times the block size, divided by 1024. The internal
            // figures come from the data directory and the external ones from the primary external
            // storage directory.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSizeLong();
            writeReportLine(outputStream, String.valueOf(statFs.getAvailableBlocksLong() * blockSize / 1024L), "Internal available storage, kB");
            statFs = new StatFs(Environment.getDataDirectory().getPath());
            blockSize = statFs.getBlockSizeLong();
            writeReportLine(outputStream, String.valueOf(statFs.getBlockCountLong() * blockSize / 1024L), "Internal total storage, kB");
            statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            blockSize = statFs.getBlockSizeLong();
            writeReportLine(outputStream, String.valueOf(statFs.getAvailableBlocksLong() * blockSize / 1024L), "External available storage, kB");
            statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            blockSize = statFs.getBlockSizeLong();
            writeReportLine(outputStream, String.valueOf(statFs.getBlockCountLong() * blockSize / 1024L), "External total storage, kB");
            // "connectivity" and "activity" are the values of Context.CONNECTIVITY_SERVICE and
            // Context.ACTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getApplicationContext().getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network the network block, including its blank separator line, is
            // left out.
            if (networkInfo != null) {
                writeReportLine(outputStream, "", "");
                writeReportLine(outputStream, networkInfo.toString(), "");
            }
            writeReportLine(outputStream, "", "");
            writeReportLine(outputStream, thread.getName(), "Thread name");
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) application.getApplicationContext().getSystemService("activity");
            String processName = "";
            // Finds this process's entry by pid; if none matches, the process name stays empty.
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    break;
                }
            }
            writeReportLine(outputStream, processName, "Process name");
            writeReportLine(outputStream, throwable.getClass().getName(), "Exception");
            // A null message becomes the text "null" when writeReportLine appends it to its
            // StringBuilder.
            writeReportLine(outputStream, throwable.getLocalizedMessage(), "Crash message");
            writeReportLine(outputStream, "", "");
            writeReportLine(outputStream, "", "Stack trace");
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            int length = stackTrace.length;
            // A trace with more than 262144 frames is not written at all; only a log entry records
            // the count, and the report still gets its closing "---" line.
            if (length <= 262144) {
                for (int index = 0; index < stackTrace.length; index++) {
                    writeReportLine(outputStream, stackTrace[index].toString(), "");
                }
            } else {
                ErrorLogger.log(MessageBuilder.append("StackTrace elements too much: ", length));
            }
            writeReportLine(outputStream, "---", "");
            outputStream.flush();
        } finally {
            // The stream is closed even when writing throws. flush runs only on success, but
            // closing a BufferedOutputStream also flushes whatever is buffered.
            if (outputStream != null)
                outputStream.close();
        }
    }

    /**
     * Builds one CRLF-terminated line: the value alone when the tag is empty, otherwise "tag:
     * value". Example: tag "Model" and value "X1" give "Model: X1\r\n". The UTF-8 bytes are
     * written only when there are at most 262144 of them; a longer line is logged with its byte
     * count and not written.
     */
    public static void writeReportLine(OutputStream stream, String value, String tag) throws IOException {
        String line;
        if (tag.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(value);
            stringBuilder.append("\r\n");
            line = stringBuilder.toString();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(tag);
            stringBuilder.append(": ");
            stringBuilder.append(value);
            stringBuilder.append("\r\n");
            line = stringBuilder.toString();
        }
        byte[] bytes = null;
        if (line.length() > 0) {
            bytes = line.getBytes(StandardCharsets.UTF_8);
            int length = bytes.length;
            if (length > 262144) {
                ErrorLogger.log(MessageBuilder.wrap(length, "encoded string too long: ", " bytes"));
                return;
            }
        }
        if (bytes != null)
            stream.write(bytes);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the erased cast does no check, so
        // the original throwable escapes unchanged. The RuntimeException return type exists only
        // so callers can write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
