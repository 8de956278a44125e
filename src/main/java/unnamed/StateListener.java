package unnamed;

/**
 * Takes commands for a connected service.
 */
public interface StateListener {
    void sendCommand(String command);
}
