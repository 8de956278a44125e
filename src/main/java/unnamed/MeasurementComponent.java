package unnamed;

/**
 * A part of the analytics service that runs on its worker thread.
 */
public abstract class MeasurementComponent {
    public MeasurementService service;

    /** Throws when called off the service's worker thread. */
    public abstract void checkOnWorkerThread();
}
