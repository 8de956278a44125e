package unnamed;

/**
 * Whether the device has a network connection.
 */
public interface NetworkMonitor {
    boolean isNetworkConnected();
}
