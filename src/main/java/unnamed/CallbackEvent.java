package unnamed;

/**
 * An event dispatched to an AppointmentCallback.
 */
public abstract class CallbackEvent {
}
