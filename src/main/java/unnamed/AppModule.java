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

public final class AppModule implements ModelLoaderProvider<Integer, InputStream>, DrawableDecoder, ObjectProvider, Supplier2 {
    public final int kind;
    public Context context;

    public AppModule() {
        kind = 0;
    }

    public AppModule(Context context) {
        kind = 7;
        Checks.checkNotNull((Object) context);
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull((Object) applicationContext);
        this.context = applicationContext;
    }

    public AppModule(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public ModelLoader<Integer, InputStream> build(ComponentContainer container) {
        switch (kind) {
            case 1: {
                return new StreamModelLoader(this.context, this);
            }
            case 2: {
                return new ContextModelLoader(this.context, 1);
            }
        }
        return new StreamModelLoader(this.context, container.getLoader(Integer.class, InputStream.class));
    }
    @Override
    public final Class<Drawable> a() {
        return Drawable.class;
    }

    public ComponentGraph createComponent() {
        Context context = this.context;
        if (context != null) {
            ComponentGraph componentGraph = new ComponentGraph();
            componentGraph.configProvider = Providers.memoize(ConfigHolder.INSTANCE);
            componentGraph.contextModule = new ContextModule(context);
            componentGraph.settingsProvider = Providers.memoize(new ProgramClickListener(componentGraph.contextModule, 20, new ClipDataBuilderApi31(21, componentGraph.contextModule)));
            componentGraph.moduleFactory = new ModuleFactory(componentGraph.contextModule, 1);
            componentGraph.userProvider = Providers.memoize(new TaggedHolder(componentGraph.moduleFactory, 25, Providers.memoize(new ModuleFactory(componentGraph.contextModule, 0))));
            // One instance shared by the three consumers below
            TypedHolder storeHolder = new TypedHolder(componentGraph.contextModule, componentGraph.userProvider, new EpicenterCallback(4), 1);
            componentGraph.transportProvider = Providers.memoize(new TypedHolder(new CropRequest(componentGraph.configProvider, componentGraph.settingsProvider, storeHolder, componentGraph.userProvider, componentGraph.userProvider), new EventManagerFactory(componentGraph.contextModule, componentGraph.settingsProvider, componentGraph.userProvider, storeHolder, componentGraph.configProvider, componentGraph.userProvider, componentGraph.userProvider), new ComponentContainer(componentGraph.configProvider, componentGraph.userProvider, storeHolder, componentGraph.userProvider), 6));
            return componentGraph;
        }
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }

    @Override
    public final void c(Object obj) {}

    @Override
    public final Object d(Resources resources, int i, Resources.Theme theme) {
        Context context = this.context;
        return Checks.getDrawable(context, context, i, theme);
    }

    public void loadUserProfile() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        AppSettings settings = AppSettings.instance;
        settings.login = prefs.getString("UserProfile.Login", "");
        settings.password = prefs.getString("UserProfile.Password", "");
        settings.firstName = prefs.getString("UserProfile.FirstName_en", "");
        settings.secondName = prefs.getString("UserProfile.SecondName_en", "");
        settings.lastName = prefs.getString("UserProfile.LastName_en", "");
        settings.company = prefs.getString("UserProfile.Company_en", "");
        settings.post = prefs.getString("UserProfile.Post_en", "");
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
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed = prefs.edit();
        AppSettings settings = AppSettings.instance;
        ed.putString("UserProfile.Login", settings.login);
        ed.putString("UserProfile.Password", settings.password);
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
        ed.commit();
    }

    @Override
    public Object get() {
        switch (kind) {
            case 4: {
                return (ConnectivityManager)context.getSystemService("connectivity");
            }
            default: {
                final String TAG = "HermeticFileOverrides";
                Object lock = BooleanFlag.lock;
                Context context = this.context;
                ValueSource valueSource = FragmentHostBase.cachedOverrides;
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
                                if (DeviceProtection.isAvailable() && !context.isDeviceProtectedStorage()) {
                                    context = context.createDeviceProtectedStorageContext();
                                }
                                StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                                try {
                                    StrictMode.allowThreadDiskWrites();
                                    ValueSource fileSource;
                                    File file = null;
                                    try {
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
                                    if (!fileSource.isValid()) {
                                        valueSource = ValueSources.ABSENT;
                                    } else {
                                        File file2 = (File) fileSource.getValue();
                                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file2)))) {
                                            StringMultiMap stringMultiMap = new StringMultiMap(0);
                                            HashMap<String, String> map = new HashMap<>();
                                            String readLine;
                                            while ((readLine = reader.readLine()) != null) {
                                                String[] split = readLine.split(" ", 3);
                                                if (split.length != 3) {
                                                    StringBuilder sb2 = new StringBuilder(readLine.length() + 9);
                                                    sb2.append("Invalid: ");
                                                    sb2.append(readLine);
                                                    Log.e(TAG, sb2.toString());
                                                } else {
                                                    String str3 = new String(split[0]);
                                                    String decode = Uri.decode(new String(split[1]));
                                                    String str5 = (String) map.get(split[2]);
                                                    if (str5 == null) {
                                                        String str4 = new String(split[2]);
                                                        String decode2 = Uri.decode(str4);
                                                        if (decode2.length() < 1024 || decode2 == str4) {
                                                            map.put(str4, decode2);
                                                        }
                                                        str5 = decode2;
                                                    }
                                                    StringMultiMap stringMultiMap2 = (StringMultiMap) stringMultiMap.get(str3);
                                                    if (stringMultiMap2 == null) {
                                                        stringMultiMap2 = new StringMultiMap(0);
                                                        stringMultiMap.put(str3, stringMultiMap2);
                                                    }
                                                    stringMultiMap2.put(decode, str5);
                                                }
                                            }
                                            String valueOf = String.valueOf(file2);
                                            String packageName = context.getPackageName();
                                            StringBuilder sb3 = new StringBuilder(valueOf.length() + 28 + String.valueOf(packageName).length());
                                            sb3.append("Parsed ");
                                            sb3.append(valueOf);
                                            sb3.append(" for Android package ");
                                            sb3.append(packageName);
                                            Log.w(TAG, sb3.toString());
                                            ValueHolder overrides = new ValueHolder(stringMultiMap);
                                            valueSource = new FileOverrideSupplier<>(overrides);
                                        } catch (IOException e2) {
                                            throw new RuntimeException(e2);
                                        }
                                    }
                                } finally {
                                    StrictMode.setThreadPolicy(threadPolicy);
                                }
                            } else {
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
