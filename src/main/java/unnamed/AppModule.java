/*
 * Multi-purpose object whose behaviour is picked by kind, fixed at construction. It serves as a
 * Glide model-loader factory for resource drawables, streams or URIs, as a drawable decoder, as a
 * hand-wired builder of the datatransport dependency graph, and as a Provider returning either the
 * ConnectivityManager or hermetic flag overrides parsed from a file. It also copies the user
 * profile between the default SharedPreferences and AppSettings.instance. Every method that
 * touches context needs it set first. The override source is built at most once per process and
 * shared through FragmentHostBase.cachedOverrides.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Preconditions;

import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceUriLoader;
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import javax.inject.Provider;

public final class AppModule implements ModelLoaderFactory, DrawableDecoder, Provider {
    /**
     * Selects the branch in build and get: 1 and 2 pick resource loaders in build, 4 picks the
     * connectivity service in get, and any other value falls to each switch's default.
     */
    public final int kind;
    public Context context;

    /**
     * Leaves context null, so createComponent throws IllegalStateException until the public
     * context field is assigned.
     */
    public AppModule() {
        kind = 0;
    }

    /**
     * Keeps the application context of the argument, not the argument itself; Preconditions throws
     * if either is null. Kind 7 sends get to the overrides branch.
     */
    public AppModule(Context context) {
        kind = 7;
        Preconditions.checkNotNull((Object) context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull((Object) applicationContext);
        this.context = applicationContext;
    }

    /**
     * Uses the context exactly as given; ProfileSaveTask passes kind 5 only to reach
     * saveUserProfile, which does not read kind.
     */
    public AppModule(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory container) {
        // Kind 1 yields a drawable DirectResourceLoader and kind 2 an InputStream one; every other
        // kind builds a stream ResourceUriLoader.
        switch (kind) {
            case 1: {
                return DirectResourceLoader.drawableFactory(this.context).build(container);
            }
            case 2: {
                return DirectResourceLoader.inputStreamFactory(this.context).build(container);
            }
        }
        return ResourceUriLoader.newStreamFactory(this.context).build(container);
    }

    @Override
    public void teardown() {
        // nothing to release
    }

    @Override
    public final Class<Drawable> getDataClass() {
        return Drawable.class;
    }

    /**
     * Wires the graph by hand: DoubleCheck.provider turns a factory into a lazily created single
     * instance within this graph, while plain factories such as moduleFactory create a new object
     * on each request.
     */
    public ComponentGraph createComponent() {
        Context context = this.context;
        if (context != null) {
            ComponentGraph componentGraph = new ComponentGraph();
            componentGraph.configProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
            componentGraph.contextModule = InstanceFactory.create(context);
            // The backend registry needs a creation context built from the event and uptime
            // clocks, and is held as a single lazy instance.
            componentGraph.settingsProvider = DoubleCheck.provider(MetadataBackendRegistry_Factory.create(componentGraph.contextModule, CreationContextFactory_Factory.create(componentGraph.contextModule, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create())));
            componentGraph.moduleFactory = SchemaManager_Factory.create(componentGraph.contextModule, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
            // userProvider is the single SQLiteEventStore; it is passed repeatedly below, so the
            // scheduler, uploader and work initializer all share one store.
            componentGraph.userProvider = DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), componentGraph.moduleFactory, DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(componentGraph.contextModule))));
            // One instance shared by the three consumers below
            TypedHolder storeHolder = new TypedHolder(componentGraph.contextModule, componentGraph.userProvider, SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create()), 1);
            // The scheduler, uploader and work initializer are combined into one TypedHolder with
            // 6 as its last argument, and DoubleCheck makes it lazy and created once.
            componentGraph.transportProvider = DoubleCheck.provider(new TypedHolder(new EventSchedulerFactory(componentGraph.configProvider, componentGraph.settingsProvider, storeHolder, componentGraph.userProvider, componentGraph.userProvider), Uploader_Factory.create(componentGraph.contextModule, componentGraph.settingsProvider, componentGraph.userProvider, storeHolder, componentGraph.configProvider, componentGraph.userProvider, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), componentGraph.userProvider), WorkInitializer_Factory.create(componentGraph.configProvider, componentGraph.userProvider, storeHolder, componentGraph.userProvider), 6));
            return componentGraph;
        }
        // Reached only when context is null, e.g. after the no-arg constructor.
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }

    @Override
    public final void close(Object obj) {}

    @Override
    public final Object open(Resources resources, int i, Resources.Theme theme) {
        Context context = this.context;
        // The resources argument is ignored; the drawable is resolved from the stored context with
        // the given id and theme.
        return DrawableDecoderCompat.getDrawable(context, i, theme);
    }

    public void loadUserProfile() {
        // Fills AppSettings.instance from the default SharedPreferences, using an empty string or
        // 0 for any key that is missing.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        AppSettings settings = AppSettings.instance;
        settings.login = prefs.getString("UserProfile.Login", "");
        settings.password = prefs.getString("UserProfile.Password", "");
        settings.firstName = prefs.getString("UserProfile.FirstName_en", "");
        settings.secondName = prefs.getString("UserProfile.SecondName_en", "");
        settings.lastName = prefs.getString("UserProfile.LastName_en", "");
        settings.company = prefs.getString("UserProfile.Company_en", "");
        settings.post = prefs.getString("UserProfile.Post_en", "");
        // The unsuffixed name keys are read after the _en keys and overwrite the same fields, so
        // the _en values are always replaced, by an empty string when the plain key is absent.
        settings.firstName = prefs.getString("UserProfile.FirstName", "");
        settings.secondName = prefs.getString("UserProfile.SecondName", "");
        settings.lastName = prefs.getString("UserProfile.LastName", "");
        settings.company = prefs.getString("UserProfile.Company", "");
        settings.post = prefs.getString("UserProfile.Post", "");
        settings.website = prefs.getString("UserProfile.Website", "");
        settings.email = prefs.getString("UserProfile.Email", "");
        settings.mobilePhone = prefs.getString("UserProfile.MobilePhone", "");
        settings.phone = prefs.getString("UserProfile.Phone", "");
        settings.phoneExt = prefs.getString("UserProfile.PhoneExt", "");
        settings.avatar = prefs.getString("UserProfile.Avatar", "");
        settings.city = prefs.getString("UserProfile.City", "");
        settings.cartGuid = prefs.getString("UserProfile.CartGuid", "");
        settings.id = prefs.getLong("UserProfile._Id", 0L);
        settings.userId = prefs.getLong("UserProfile.UserId", 0L);
        settings.countryId = prefs.getLong("UserProfile.CountryId", 0L);
        settings.genderId = prefs.getLong("UserProfile.GenderId", 0L);
        settings.influenceId = prefs.getLong("UserProfile.InfluenceId", 0L);
        settings.regionId = prefs.getLong("UserProfile.RegionId", 0L);
        settings.staffCountId = prefs.getLong("UserProfile.StaffCountId", 0L);
        settings.newAvatarPath = prefs.getString("UserProfile.NewAvatarPath", "");
        settings.aboutMyself = prefs.getString("UserProfile.AboutMyself", "");
        settings.aboutCompany = prefs.getString("UserProfile.AboutCompany", "");
        settings.whatsapp = prefs.getString("UserProfile.Whatsapp", "");
        settings.telegram = prefs.getString("UserProfile.Telegram", "");
        settings.viewContacts = prefs.getString("UserProfile.ViewContacts", "");
    }

    public void saveUserProfile() {
        // Writes every AppSettings.instance field back under the same keys that loadUserProfile
        // reads, so a save followed by a load round-trips the fields.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed = prefs.edit();
        AppSettings settings = AppSettings.instance;
        ed.putString("UserProfile.Login", settings.login);
        ed.putString("UserProfile.Password", settings.password);
        // The _en keys get the same values as the unsuffixed keys below, so both copies are equal
        // after each save.
        ed.putString("UserProfile.FirstName_en", settings.firstName);
        ed.putString("UserProfile.SecondName_en", settings.secondName);
        ed.putString("UserProfile.LastName_en", settings.lastName);
        ed.putString("UserProfile.Company_en", settings.company);
        ed.putString("UserProfile.Post_en", settings.post);
        ed.putString("UserProfile.FirstName", settings.firstName);
        ed.putString("UserProfile.SecondName", settings.secondName);
        ed.putString("UserProfile.LastName", settings.lastName);
        ed.putString("UserProfile.Company", settings.company);
        ed.putString("UserProfile.Post", settings.post);
        ed.putString("UserProfile.Website", settings.website);
        ed.putString("UserProfile.Email", settings.email);
        ed.putString("UserProfile.MobilePhone", settings.mobilePhone);
        ed.putString("UserProfile.Phone", settings.phone);
        ed.putString("UserProfile.PhoneExt", settings.phoneExt);
        ed.putString("UserProfile.Avatar", settings.avatar);
        ed.putString("UserProfile.City", settings.city);
        ed.putString("UserProfile.CartGuid", settings.cartGuid);
        ed.putLong("UserProfile._Id", settings.id);
        ed.putLong("UserProfile.UserId", settings.userId);
        ed.putLong("UserProfile.CountryId", settings.countryId);
        ed.putLong("UserProfile.GenderId", settings.genderId);
        ed.putLong("UserProfile.InfluenceId", settings.influenceId);
        ed.putLong("UserProfile.RegionId", settings.regionId);
        ed.putLong("UserProfile.StaffCountId", settings.staffCountId);
        ed.putString("UserProfile.NewAvatarPath", settings.newAvatarPath);
        ed.putString("UserProfile.AboutMyself", settings.aboutMyself);
        ed.putString("UserProfile.AboutCompany", settings.aboutCompany);
        ed.putString("UserProfile.Whatsapp", settings.whatsapp);
        ed.putString("UserProfile.Telegram", settings.telegram);
        ed.putString("UserProfile.ViewContacts", settings.viewContacts);
        // commit writes synchronously and blocks the calling thread; ProfileSaveTask calls this
        // from doInBackground.
        ed.commit();
    }

    @Override
    public Object get() {
        switch (kind) {
            case 4: {
                // Kind 4 returns the system connectivity service; context must be non-null here.
                return (ConnectivityManager)context.getSystemService("connectivity");
            }
            default: {
                // Every other kind returns the hermetic override source, which is built once and
                // then reused.
                final String TAG = "HermeticFileOverrides";
                Object lock = BooleanFlag.lock;
                Context context = this.context;
                ValueSource valueSource = FragmentHostBase.cachedOverrides;
                // Double-checked lock on FragmentHostBase.class: the first read skips locking once
                // a source is cached, and the second read inside the lock stops two threads from
                // both parsing the file.
                if (valueSource == null) {
                    Class<FragmentHostBase> lockClass = FragmentHostBase.class;
                    synchronized (lockClass) {
                        valueSource = FragmentHostBase.cachedOverrides;
                        if (valueSource == null) {
                            String str = Build.TYPE;
                            String str2 = Build.TAGS;
                            ProviderState state = FlagUriProvider.state;
                            // Overrides are only read on eng/userdebug builds signed with dev or test keys
                            if (!(!str.equals("eng") && !str.equals("userdebug") || !(str2.contains("dev-keys") || str2.contains("test-keys")))) {
                                // When DeviceProtection.isAvailable() is true, the file is looked
                                // up in device-protected storage, so the same path is used whether
                                // or not the given context was already that kind.
                                if (DeviceProtection.isAvailable() && !context.isDeviceProtectedStorage()) {
                                    context = context.createDeviceProtectedStorageContext();
                                }
                                // Disk reads and writes are allowed under StrictMode only for this
                                // block; the previous policy is restored in finally, even when
                                // parsing throws.
                                StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                                try {
                                    StrictMode.allowThreadDiskWrites();
                                    ValueSource fileSource;
                                    File file = null;
                                    try {
                                        // getDir creates the phenotype_hermetic directory if it is
                                        // needed; a RuntimeException here is logged and treated as
                                        // no file.
                                        file = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                                    } catch (RuntimeException e) {
                                        Log.e(TAG, "no data dir", e);
                                    }
                                    if (file == null) {
                                        fileSource = ValueSources.ABSENT;
                                    } else if (file.exists()) {
                                        fileSource = new FileOverrideSupplier<>(file);
                                    } else {
                                        fileSource = ValueSources.ABSENT;
                                    }
                                    // A missing file yields ValueSources.ABSENT, which is cached
                                    // like any other result, so later calls in this process never
                                    // check the disk again.
                                    if (!fileSource.isValid()) {
                                        valueSource = ValueSources.ABSENT;
                                    } else {
                                        File file2 = (File) fileSource.getValue();
                                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file2)))) {
                                            SimpleArrayMap stringMultiMap = new SimpleArrayMap(0);
                                            HashMap<String, String> map = new HashMap<>();
                                            String readLine;
                                            while ((readLine = reader.readLine()) != null) {
                                                // Each line must have three space-separated fields:
                                                // a raw first field, an encoded name and an encoded
                                                // value; the limit of 3 keeps spaces in the value,
                                                // e.g. "p a%20b x y" gives [p, a%20b, x y].
                                                String[] split = readLine.split(" ", 3);
                                                // A line with fewer than three fields is logged and
                                                // skipped, and parsing continues with the next line.
                                                if (split.length != 3) {
                                                    StringBuilder sb2 = new StringBuilder(readLine.length() + 9);
                                                    sb2.append("Invalid: ");
                                                    sb2.append(readLine);
                                                    Log.e(TAG, sb2.toString());
                                                } else {
                                                    String str3 = new String(split[0]);
                                                    String decode = Uri.decode(new String(split[1]));
                                                    // map caches decoded values by their raw text, so a
                                                    // repeated value is decoded once; a decoded value of
                                                    // 1024 chars or more is cached only when decode
                                                    // returned the identical String instance.
                                                    String str5 = (String) map.get(split[2]);
                                                    if (str5 == null) {
                                                        String str4 = new String(split[2]);
                                                        String decode2 = Uri.decode(str4);
                                                        if (decode2.length() < 1024 || decode2 == str4) {
                                                            map.put(str4, decode2);
                                                        }
                                                        str5 = decode2;
                                                    }
                                                    // Builds a two-level map of first field to decoded
                                                    // name to decoded value; a later line with the same
                                                    // first two fields replaces the earlier value.
                                                    SimpleArrayMap stringMultiMap2 = (SimpleArrayMap) stringMultiMap.get(str3);
                                                    if (stringMultiMap2 == null) {
                                                        stringMultiMap2 = new SimpleArrayMap(0);
                                                        stringMultiMap.put(str3, stringMultiMap2);
                                                    }
                                                    stringMultiMap2.put(decode, str5);
                                                }
                                            }
                                            String valueOf = String.valueOf(file2);
                                            String packageName = context.getPackageName();
                                            // The initial capacity is the exact length of the
                                            // message: 28 chars of fixed text plus the path and
                                            // the package name.
                                            StringBuilder sb3 = new StringBuilder(valueOf.length() + 28 + String.valueOf(packageName).length());
                                            sb3.append("Parsed ");
                                            sb3.append(valueOf);
                                            sb3.append(" for Android package ");
                                            sb3.append(packageName);
                                            Log.w(TAG, sb3.toString());
                                            // The parsed map is wrapped in ValueHolder and then in
                                            // FileOverrideSupplier, so the cached source is valid
                                            // and holds the overrides.
                                            ValueHolder overrides = new ValueHolder(stringMultiMap);
                                            valueSource = new FileOverrideSupplier<>(overrides);
                                        } catch (IOException e2) {
                                            // Read errors are rethrown unchecked before the cache
                                            // is set, so cachedOverrides stays null and a later
                                            // call tries again.
                                            throw new RuntimeException(e2);
                                        }
                                    }
                                } finally {
                                    StrictMode.setThreadPolicy(threadPolicy);
                                }
                            } else {
                                // Builds that are not eng or userdebug, or that lack dev or test
                                // keys, get ABSENT without touching the disk.
                                valueSource = ValueSources.ABSENT;
                            }
                            FragmentHostBase.cachedOverrides = valueSource;
                        }
                    }
                }
                return valueSource;
            }
        }
    }
}
