package unnamed;

/**
 * A request to the remote analytics service: sends a batch's new status.
 */
public final class ServiceCallTask implements Runnable {
    public final RemoteServiceClient client;
    public final ServiceRequestInfo info;
    public final UploadStatusUpdate update;
    public final int kind;

    public ServiceCallTask(RemoteServiceClient client, ServiceRequestInfo info, UploadStatusUpdate update, int kind) {
        this.client = client;
        this.info = info;
        this.update = update;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.client.sendStatusUpdate(this.info, this.update);
    }
}
