/*
 * A message with a count, a name, a config, three flags and a presence bit field, all sharing one
 * default instance. newBuilder starts from that default instance through h().
 */
package unnamed;

public final class SettingsMessage extends ps2 {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private int count_;
    private String name_ = "";
    private ConfigMessage config_;
    private boolean enabled_;
    private boolean active_;
    private boolean verbose_;

    static {
        SettingsMessage instance = new SettingsMessage();
        DEFAULT_INSTANCE = instance;
        ps2.m(SettingsMessage.class, instance);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.h();
    }

    @Override
    public Object o(int method) {
        // The dispatch matches ItemsMessage: 1 gives byte 1, 3 a zt2 over the default instance
        // with seven entries, 4 a new message, 5 a builder and 6 the default instance. Request 2
        // and any other value throw.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = {"", "", "", "", "", "", ""};
                SettingsMessage instance = DEFAULT_INSTANCE;
                return new zt2(instance, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    /**
     * Presence comes from bit 1 of bitField, not from count_ itself, so a count of 0 can still be
     * reported as present.
     */
    public boolean hasCount() {
        return (this.bitField & 1) != 0;
    }

    public int getCount() {
        return this.count_;
    }

    public String getName() {
        return this.name_;
    }

    public ConfigMessage getConfig() {
        ConfigMessage config = this.config_;
        // An unset config reads as ConfigMessage's default instance rather than as null.
        if (config == null) {
            config = ConfigMessage.getDefaultInstance();
        }

        return config;
    }

    public boolean isEnabled() {
        return this.enabled_;
    }

    public boolean isActive() {
        return this.active_;
    }

    /**
     * Bit 32 marks the mode, and setName sets bit 2.
     */
    public boolean hasMode() {
        return (this.bitField & 32) != 0;
    }

    public boolean isVerbose() {
        return this.verbose_;
    }

    public final void setName(String value) {
        this.bitField |= 2;
        this.name_ = value;
    }
}
