package unnamed;

/**
 * A screen that reacts to a broadcast it registered for.
 */
public interface DebugSettingsFragment {
    void handleBroadcast();
}
