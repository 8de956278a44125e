package unnamed;

/**
 * Hears the status codes the printer port posts: 0 opened, -1 failed to open, 3 not connected,
 * 4 detached, 6 a write failed, 7 the link was lost.
 */
public interface PortStatusListener {
    void onStatusChanged(int status);
}
