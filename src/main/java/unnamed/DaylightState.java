package unnamed;

/**
 * Whether it is night where the device is, and until when that holds.
 */
public final class DaylightState {
    public boolean isNight;
    public long nextUpdate;
}
