package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The signed-in user: credentials and profile. One instance for the process; AppModule loads it
 * from and saves it to the default preferences ("UserProfile.*" keys), and RawGetUserProfile fills
 * it from the server's profile.
 */
public final class AppSettings {

    public static final AppSettings instance = new AppSettings();

    /** The account LoginActivity.onDemo signs in with. */
    public static final String DEMO_LOGIN = "demo@vendor.example";

    public Context appContext;

    public String login = "";
    public String password = "";
    public String firstName;
    public String secondName;
    public String lastName;
    public String company;
    public String post;
    public String website;
    public String email;
    public String mobilePhone;
    public String phone;
    public String phoneExt;
    public String avatar;
    public String city;
    public String cartGuid;
    public long id;
    public long userId;
    public long countryId;
    public long genderId;
    public long influenceId;
    public long regionId;
    public long staffCountId;
    public String newAvatarPath;
    public String aboutMyself;
    public String aboutCompany;
    public String whatsapp;
    public String telegram;
    public String viewContacts;

    private AppSettings() {
    }

    /**
     * The instance, remembering the application context on the first call that gives one.
     */
    public static AppSettings getInstance(Context context) {
        if (instance.appContext == null && context != null) {
            instance.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    /**
     * The key of this user's database for DatabaseHelper: the API host of the settings.
     */
    public String getDatabaseName() {
        AppSettings2 settings = AppSettings2.getInstance(appContext);
        return settings != null ? settings.getApiHost() : null;
    }

    /**
     * The expiry gate of StartActivity. Nothing the app stores says until when a sign-in holds,
     * so a stored sign-in always counts as expired: every start goes through the login screen.
     */
    public boolean isExpired() {
        return true;
    }

    /**
     * Reloads the profile from the preferences AppModule keeps it in ("UserProfile.*").
     */
    public void refresh() {
        new AppModule(appContext, 5).loadUserProfile();
    }

    /**
     * True while signed in with the demo account: personal items (ticket, profile, favourites,
     * contacts, activation) are left out of the menus.
     */
    public boolean isDemoMode() {
        return DEMO_LOGIN.equalsIgnoreCase(login);
    }

    /**
     * Last, first and second name joined by single spaces, empty parts left out.
     */
    public String getFullName() {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{lastName, firstName, secondName}) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
