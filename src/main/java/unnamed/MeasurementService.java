package unnamed;

/**
 * The analytics service: its logger, clock, configuration, task executor and the client of the
 * remote analytics service. Its parts are checked to be created before use.
 */
public abstract class MeasurementService {
    public MeasurementLogger logger;
    public Object clock;
    public MeasurementConfig config;
    public TaskExecutor taskExecutor;

    /** Throws when a part of the service was not created. */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public abstract RemoteServiceClient getServiceClient();

    /** Runs the work a MeasurementTask of the kind stands for. */
    public abstract void handleTask(int kind);
}
