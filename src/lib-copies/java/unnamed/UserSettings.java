/*
 * Holds one settings record: label, code and note strings, an int kind code, an enabled flag and a
 * bit word whose five low bits are tested by the has methods. The static block builds one shared
 * default instance and passes it, with the class, to ps2.m. The method o picks by an integer
 * selector among that instance, fresh instances and helper objects built around it.
 */
package unnamed;

public final class UserSettings extends ps2 {
    private String label_;
    private int kind_;
    private int flags;
    private String code_;
    private boolean enabled_;
    private String note_;
    private static final UserSettings defaultInstance;

    public UserSettings() {
        this.label_ = "";
        this.code_ = "";
        this.note_ = "";
    }

    static {
        UserSettings instance = new UserSettings();
        defaultInstance = instance;
        ps2.m(UserSettings.class, instance);
    }

    public static UserSettings getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object o(int i) {
        // Selector 1 gives byte 1, 3 a zt2 built from the default instance and an argument array,
        // 4 a fresh instance, 5 a SessionWrapper over the default, and 6 the default itself.
        // Selector 2 and any other value throw, since throw null raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new zt2(defaultInstance, "", new Object[]{"", "", KindVerifier.INSTANCE, "", "", "", ""});
            case 3:
                return new UserSettings();
            case 4:
                return new SessionWrapper(defaultInstance);
            case 5:
                return defaultInstance;
        }
    }

    public final String getLabel() {
        return this.label_;
    }

    public final String getCode() {
        return this.code_;
    }

    public final String getNote() {
        return this.note_;
    }

    /**
     * Stored codes 0 to 4 map to 1 to 5, and any other code maps to 0, which the return turns into
     * 1, so the result is always 1 to 5 (kind_ 7 gives 1).
     */
    public final int getKindValue() {
        int kind;
        switch (this.kind_) {
            case 0:
                kind = 1;
                break;
            case 1:
                kind = 2;
                break;
            case 2:
                kind = 3;
                break;
            case 3:
                kind = 4;
                break;
            case 4:
                kind = 5;
                break;
            default:
                kind = 0;
                break;
        }
        return kind == 0 ? 1 : kind;
    }

    public final boolean hasName() {
        return (this.flags & 1) != 0;
    }

    public final boolean hasEmail() {
        return (this.flags & 2) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean hasPhone() {
        return (this.flags & 4) != 0;
    }

    public final boolean hasAddress() {
        return (this.flags & 8) != 0;
    }

    public final boolean hasTitle() {
        return (this.flags & 16) != 0;
    }
}
