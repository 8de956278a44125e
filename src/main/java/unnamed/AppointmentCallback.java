package unnamed;

/**
 * Receives events with a code.
 */
public interface AppointmentCallback {
    void dispatch(CallbackEvent event, int code);
}
