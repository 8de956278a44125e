/*
 * A single class serving several roles, where kind picks which configuration flag getValue reads;
 * the static constants are preset instances for kinds 14 to 29. Other methods parse TLS version
 * and HTTP protocol names, report whether the caller is on the main thread, give the elapsed
 * realtime clock, create a Uri-to-ParcelFileDescriptor model loader, and point media extractors
 * and metadata retrievers at an AssetFileDescriptor region. onEventReceived, reset and
 * updateDigest do nothing. The View constructor sets kind 5 and builds a view holder chosen by SDK
 * level.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.View;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

public final class SettingsValueProvider implements DigestUpdater, ValueSupplier, ModelLoaderProvider, EventClock, MediaSourceInitializer, EventSink {
    public static final SettingsValueProvider ENABLED_FLAG = new SettingsValueProvider(14);
    public static SettingsValueProvider instance;
    public static final SettingsValueProvider BASE_LIMIT = new SettingsValueProvider(15);
    public static final SettingsValueProvider ACTIVE_FLAG = new SettingsValueProvider(16);
    public static final SettingsValueProvider MAX_COUNT = new SettingsValueProvider(17);
    public static final SettingsValueProvider TEXT_VALUE = new SettingsValueProvider(18);
    public static final SettingsValueProvider UPPER_BOUND = new SettingsValueProvider(19);
    public static final SettingsValueProvider LOWER_BOUND = new SettingsValueProvider(20);
    public static final SettingsValueProvider STEP_SIZE = new SettingsValueProvider(21);
    public static final SettingsValueProvider DEFAULT_LIMIT = new SettingsValueProvider(22);
    public static final SettingsValueProvider ENTRY_LIMIT = new SettingsValueProvider(23);
    public static final SettingsValueProvider VALUE_LIMIT = new SettingsValueProvider(24);
    public static final SettingsValueProvider TOTAL_LIMIT = new SettingsValueProvider(25);
    public static final SettingsValueProvider MAX_SIZE = new SettingsValueProvider(26);
    public static final SettingsValueProvider ALLOWED_FLAG = new SettingsValueProvider(27);
    public static final SettingsValueProvider LIMIT = new SettingsValueProvider(28);
    public static final SettingsValueProvider MAX_LENGTH = new SettingsValueProvider(29);
    /**
     * Selects the getValue branch: values 14 to 28 have their own cases, and every other value,
     * including 29 and the 5 set by the View constructor, reads the default maxLength flag.
     */
    public final int kind;

    public SettingsValueProvider(int i) {
        this.kind = i;
    }

    public static TlsProtocolVersion parseTlsVersion(String str) {
        // Throws NullPointerException for a null name before any matching.
        str.getClass();
        // Matches on str.hashCode() first and then confirms with equals, because different strings
        // can share a hash; a hash hit whose text differs breaks out to the failure path.
        switch (str.hashCode()) {
            case -503070503:
                if (str.equals("TLSv1.1")) {
                    return TlsProtocolVersion.TLS_1_1;
                }
                break;
            case -503070502:
                if (str.equals("TLSv1.2")) {
                    return TlsProtocolVersion.TLS_1_2;
                }
                break;
            case -503070501:
                if (str.equals("TLSv1.3")) {
                    return TlsProtocolVersion.TLS_1_3;
                }
                break;
            case 79201641:
                if (str.equals("SSLv3")) {
                    return TlsProtocolVersion.SSL_3_0;
                }
                break;
            case 79923350:
                if (str.equals("TLSv1")) {
                    return TlsProtocolVersion.TLS_1_0;
                }
                break;
        }
        // Reached for any unrecognised name, such as TLSv1.4 or a lowercase tlsv1.2; null is
        // returned only if fail returns normally.
        ArgumentChecks.fail("Unexpected TLS version: ".concat(str));
        return null;
    }

    public static HttpProtocol parseProtocol(String str) {
        // Checks exact names in this order; a null str throws NullPointerException on the first
        // equals.
        if (str.equals("http/1.0")) {
            return HttpProtocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return HttpProtocol.HTTP_1_1;
        }
        if (str.equals("h2_prior_knowledge")) {
            return HttpProtocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("h2")) {
            return HttpProtocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return HttpProtocol.SPDY_3;
        }
        if (str.equals("quic")) {
            return HttpProtocol.QUIC;
        }
        // The prefix test runs only after every exact name misses, so h3 and variants such as
        // h3-29 map to HTTP_3.
        if (StringExtensions.startsWith(str, "h3", false)) {
            return HttpProtocol.HTTP_3;
        }
        // Reached for any other name, e.g. http/2 or H2, since the exact checks are
        // case-sensitive; null comes back only if fail returns.
        ErrorLogger.fail("Unexpected protocol: ".concat(str));
        return null;
    }

    public static final boolean isMainThread() {
        // On a thread without a Looper, myLooper returns null and the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public ModelLoaderInstance createModelLoader(ComponentContainer componentContainer) {
        // Asks the container for a loader from Uri to ParcelFileDescriptor and wraps it.
        return new DescriptorModelLoader(componentContainer.build(Uri.class, ParcelFileDescriptor.class), 0);
    }

    @Override
    public long elapsedRealtime() {
        // Milliseconds since boot, including deep sleep, so the value keeps counting when the wall
        // clock is changed.
        return SystemClock.elapsedRealtime();
    }

    // Reads the configuration value selected by kind.
    @Override
    public Object getValue() {
        // Each branch reads one flag and returns it boxed; most branches call getClass() on the
        // value, so a null flag throws NullPointerException instead of being returned.
        switch (this.kind) {
            case 14:
                {
                    BooleanFlags flags = (BooleanFlags) BooleanFlagSupplier.INSTANCE.supplier.value;
                    boolean booleanValue = (Boolean) BooleanFlags.enabled.read();
                    // Returns a new Boolean object each time, so callers must compare it with
                    // equals rather than ==.
                    return new Boolean(booleanValue);
                }
            case 15:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    Long value = (Long) ConfigFlags.baseLimit.read();
                    value.getClass();
                    return value;
                }
            case 16:
                {
                    List defaults = FlagDefaults.defaults;
                    ToggleFlags flags = (ToggleFlags) ToggleFlagSupplier.INSTANCE.supplier.value;
                    Boolean value = (Boolean) ToggleFlags.active.read();
                    value.getClass();
                    return value;
                }
            case 17:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    // Narrows the Long with an int cast, which keeps only the low 32 bits:
                    // 4294967297 becomes 1 and 2147483648 becomes -2147483648.
                    return (int) ((Long) ConfigFlags.maxCount.read()).longValue();
                }
            case 18:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    // Unlike the Long branches, this one has no null check, so a null value passes
                    // through to the caller.
                    return (String) ConfigFlags.textValue.read();
                }
            case 19:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    Long value = (Long) ConfigFlags.upperBound.read();
                    value.getClass();
                    return value;
                }
            case 20:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    Long value = (Long) ConfigFlags.lowerBound.read();
                    value.getClass();
                    return value;
                }
            case 21:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    Long value = (Long) ConfigFlags.stepSize.read();
                    value.getClass();
                    return value;
                }
            case 22:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    Long value = (Long) ConfigFlags.defaultLimit.read();
                    value.getClass();
                    return value;
                }
            case 23:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    Long value = (Long) ConfigFlags.entryLimit.read();
                    value.getClass();
                    return value;
                }
            case 24:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    Long value = (Long) ConfigFlags.valueLimit.read();
                    value.getClass();
                    return value;
                }
            case 25:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    Long value = (Long) ConfigFlags.totalLimit.read();
                    value.getClass();
                    return value;
                }
            case 26:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    // Same int narrowing as kind 17, and the default branch below narrows the same
                    // way.
                    return (int) ((Long) ConfigFlags.maxSize.read()).longValue();
                }
            case 27:
                {
                    List defaults = FlagDefaults.defaults;
                    ServiceFlagSupplier.INSTANCE.get();
                    Boolean value = (Boolean) ServiceFlags.allowed.read();
                    value.getClass();
                    return value;
                }
            case 28:
                {
                    List defaults = FlagDefaults.defaults;
                    ServiceFlagSupplier.INSTANCE.get();
                    Long value = (Long) ServiceFlags.limit.read();
                    value.getClass();
                    return value;
                }
            default:
                {
                    List defaults = FlagDefaults.defaults;
                    ConfigFlagSupplier.INSTANCE.get();
                    return (int) ((Long) ConfigFlags.maxLength.read()).longValue();
                }
        }
    }

    @Override
    public void onEventReceived(int i, Object obj) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setExtractorDataSource(MediaExtractor mediaExtractor, Object obj) throws IOException {
        // obj must be an AssetFileDescriptor or the cast throws ClassCastException; passing its
        // start offset and length restricts reading to that region of the file, so other data
        // sharing the same file is not read.
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
        mediaExtractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    @Override
    public void setRetrieverDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
        // Same cast and region rules as setExtractorDataSource.
        mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    /**
     * Leaves messageDigest unchanged; bArr and obj are ignored.
     */
    @Override
    public void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
    }

    public SettingsValueProvider(View view) {
        this.kind = 5;
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            new ItemViewHolder(view);
        } else {
            new BaseViewHolder(view);
        }
    }
}
