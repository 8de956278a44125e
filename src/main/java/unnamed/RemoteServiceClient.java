package unnamed;

/**
 * The client of the remote analytics service: requests run on it once it is connected.
 */
public abstract class RemoteServiceClient {
    public abstract void checkOnWorkerThread();

    public abstract void verifyInitialized();

    public abstract ServiceRequestInfo createRequestInfo(boolean withBundle);

    public abstract void runOnService(Runnable request);

    /** Sends the update of a batch's status to the remote service. */
    public abstract void sendStatusUpdate(ServiceRequestInfo info, UploadStatusUpdate update);
}
