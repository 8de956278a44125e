package unnamed;

/**
 * Holds the callback that its events are dispatched to.
 */
public abstract class CallbackHost {
    public AppointmentCallback callback;
}
