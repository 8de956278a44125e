/*
 * Holds a message with a string label, two boolean flags and an integer rank, each tracked in
 * bitField0 so presence can be asked separately from the value. A shared default instance is built
 * once in the static block and handed to ps2.m.
 */
package unnamed;

public final class LabelMessage extends ps2 {
    private static final LabelMessage DEFAULT_INSTANCE;
    /**
     * Bits: 1 label, 2 enabled, 4 active, 8 rank; of these, only setLabel sets a bit here.
     */
    private int bitField0;
    private String label = "";
    private boolean enabled;
    private boolean active;
    private int rank;

    static {
        LabelMessage labelMessage = new LabelMessage();
        DEFAULT_INSTANCE = labelMessage;
        ps2.m(LabelMessage.class, labelMessage);
    }

    @Override
    public final Object o(int i) {
        // An argument of 1, 3, 4, 5 or 6 gives the byte 1, a zt2, a new message, a builder or the
        // default instance; 2 and any other value throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new zt2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new LabelMessage();
            case 4:
                return new LabelMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean hasEnabled() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean hasActive() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final boolean hasRank() {
        return (this.bitField0 & 8) != 0;
    }

    public final int getRank() {
        return this.rank;
    }

    public final void setLabel(String str) {
        str.getClass();
        this.bitField0 |= 1;
        this.label = str;
    }
}
