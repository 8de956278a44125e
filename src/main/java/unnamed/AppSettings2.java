package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * Process-wide settings. Fields cache values stored in the "settings" SharedPreferences file.
 */
public final class AppSettings2 {
    public static AppSettings2 instance;

    public String apiHost, dateStart, chatToken, pushToken;
    public String chatApiHost, chatWss;
    public String language;
    public int languageIndex;
    public String deviceKey;
    public SharedPreferences prefs;
    /** Cached "is_ts_running": the support chat screen is open; null until written. */
    public Boolean isTsRunning;
    /** Cached "local_push_token": the FCM token not yet registered with the server. */
    public String localPushToken;
    /** Cached "selected_labels": the programme labels chosen as filter, comma-separated. */
    public String selectedLabelIds;
    public int loginAttempts;
    public Context appContext;
    public String lastError;
    public Boolean debugEnabled;
    public ArrayList<Locale> locales;
    /**
     * The self-registration photo: the cropped image SelfRegistrationActivity holds until it is
     * written to a file (pendingImage), the path of that file while it waits for upload (read
     * under the name password, cleared once sent) and the server's name for it after upload.
     */
    public Uri pendingImage;
    public String password = "";
    public String file;

    /**
     * Returns null if no instance exists and context is null. Once built, later calls ignore
     * context.
     */
    public static AppSettings2 getInstance(Context context) {
        if (instance == null && context != null) {
            AppSettings2 settings = new AppSettings2();
            int index = 0;
            settings.loginAttempts = 0;
            settings.languageIndex = 0;
            settings.lastError = null;
            settings.debugEnabled = false;
            if (settings.appContext == null) {
                // Keeps the application context, not the caller's.
                settings.appContext = context.getApplicationContext();
            }
            if (settings.prefs == null) {
                settings.prefs = settings.appContext.getApplicationContext().getSharedPreferences("settings", 0);
            }
            ArrayList<Locale> localeList = new ArrayList<>();
            settings.locales = localeList;
            localeList.add(new Locale("ru", "RU"));
            // -1 means no language was chosen yet, so the device language is matched against the
            // list.
            int savedIndex = settings.prefs.getInt("languageIndex", -1);
            if (savedIndex == -1) {
                try {
                    String languageCode = getLanguageCode(settings.appContext);
                    int position = 0;
                    // Only ru is in the list here. A Russian device gets 0. Any other language
                    // leaves -1, and getLanguage2 then falls back to "ru".
                    for (Locale locale : localeList) {
                        if (languageCode.equalsIgnoreCase(locale.getLanguage().toLowerCase())) {
                            savedIndex = position;
                        }
                        position++;
                    }
                    index = savedIndex;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                index = savedIndex;
            }
            settings.languageIndex = index;
            instance = settings;
        }
        return instance;
    }

    public static String getLanguageCode(Context context) {
        // A null context gives "ru". On API 24 and above the first configured locale is used.
        return context != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).getLanguage() : context.getResources().getConfiguration().locale.getLanguage() : "ru";
    }

    /**
     * Replaces the locales with the event's languages. CN maps to ZH, and an empty result falls
     * back to RU. languageIndex is not adjusted. The config is the event's
     * (EventConfig.getMenuConfig).
     */
    public void loadLocales(EventSettings config) {
        ArrayList<Locale> localeList = locales;
        try {
            ArrayList languages = (ArrayList) config.languages;
            // Cleared only once the languages are read. Without a config the old list is kept.
            localeList.clear();
            for (Object next : languages) {
                Language languageCode = (Language) next;
                try {
                    String upperCase = languageCode.name().toUpperCase();
                    if (upperCase.equalsIgnoreCase("CN")) {
                        upperCase = "ZH";
                    }
                    localeList.add(new Locale(upperCase));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (localeList.isEmpty()) {
                localeList.add(new Locale("RU"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the chat client first: network callback, executor, connection, then the singleton.
     * Then the stored chat keys are cleared.
     */
    public void clearSession() {
        SharedPreferences sharedPreferences = prefs;
        ChatClient chatClient = ChatClient.instance;
        if (chatClient != null) {
            ((ConnectivityManager) chatClient.context.getSystemService("connectivity")).unregisterNetworkCallback(chatClient.networkCallback);
            ExecutorService executorService = chatClient.executor;
            if (executorService != null) {
                executorService.shutdownNow();
            }
            chatClient.disconnect();
            ChatClient.instance = null;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("chat_wss", null);
        edit.apply();
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putString("chat_token", null);
        edit2.apply();
        chatToken = null;
        SharedPreferences.Editor edit3 = sharedPreferences.edit();
        edit3.putString("chat_api_host", null);
        edit3.apply();
        chatApiHost = null;
    }

    public String getApiHost() {
        String str = apiHost;
        // A set field takes priority over the stored value. The default applies when neither
        // exists.
        return str != null ? str : prefs.getString("api_host", "https://api.events-host.example");
    }

    public String getChatToken() {
        String str = chatToken;
        return str != null ? str : prefs.getString("chat_token", null);
    }

    public String getDateStart() {
        String str = dateStart;
        return str != null ? str : prefs.getString("date_start", "2010-01-01");
    }

    public String getLanguage2() {
        String str = language;
        if (str != null) {
            return str;
        }
        // Order: field, stored "language", the locale at languageIndex in lowercase, then "ru".
        String string = prefs.getString("language", null);
        ArrayList<Locale> arrayList = locales;
        if (string == null && languageIndex >= 0 && arrayList.size() > languageIndex) {
            string = arrayList.get(languageIndex).getLanguage().toLowerCase();
        }
        return string == null ? "ru" : string;
    }

    public String getDeviceKey() {
        SharedPreferences sharedPreferences = prefs;
        String str = deviceKey;
        if (str != null) {
            return str;
        }
        if (sharedPreferences.contains("device_key")) {
            deviceKey = sharedPreferences.getString("device_key", "");
        } else {
            // Generated once and persisted. "A" plus the first and last UUID groups, uppercased,
            // gives 21 characters. For example, 123e4567-e89b-12d3-a456-426614174000 becomes
            // A123E4567426614174000.
            String[] split = UUID.randomUUID().toString().toUpperCase().split("-");
            String str2 = "A" + split[0] + split[4];
            deviceKey = str2;
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("device_key", str2);
            edit.apply();
            deviceKey = str2;
        }
        return deviceKey;
    }

    /**
     * Index 1 prefers str2, and index 2 prefers str3 then str2. Other indexes use str. Empty or
     * literal "null" counts as missing. For example, index 2 with str3 "null" and str2 "" returns
     * str.
     */
    public String pickLocalizedText(String str, String str2, String str3) {
        int i = languageIndex;
        if (i != 1) {
            return i != 2 ? str : TextUtils.isEmpty(str3) || "null".equalsIgnoreCase(str3) ? (TextUtils.isEmpty(str2) || "null".equalsIgnoreCase(str2)) ? str : str2 : str3;
        } else {
            return TextUtils.isEmpty(str2) || "null".equalsIgnoreCase(str2) ? str : str2;
        }
    }

    /**
     * A URL on one of the organiser's fixed hosts that the code names (badge templates, ticket
     * and vCard PDFs, the meetings export, crash reports, programme images). It stays as it is
     * unless "fixed_host" is set; then that scheme and host replace the URL's own, so that runs
     * here reach the stand-in.
     */
    public static String fixedHostUrl(String url) {
        String host = instance == null ? null : instance.prefs.getString("fixed_host", null);
        return TextUtils.isEmpty(host) ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    public void setFixedHost(String str) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("fixed_host", str);
        edit.apply();
    }

    public void setApiHost(String str) {
        // apply writes to disk asynchronously, while the field updates at once.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("api_host", str);
        edit.apply();
        apiHost = str;
    }

    public void setDateStart(String str) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("date_start", str);
        edit.apply();
        dateStart = str;
    }

    public void setPushToken(String str) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("push_token", str);
        edit.apply();
        pushToken = str;
    }

}
