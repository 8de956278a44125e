/*
 * Runs one of five client queries as a lifecycle event, with the integer action choosing the query
 * and the receiver getting the answer. execute reads the client from the shared holder at call
 * time, so it must be set by then, and Preconditions2.checkNotNull guards it. cancel answers the
 * receiver with null whatever the action is, so a waiting receiver still hears back when the query
 * never runs.
 */
package unnamed;

public final class AnalyticsCallbackTask extends AbstractLifecycleEvent {
    public final int action;
    public final ValueReceiver receiver;
    public final AnalyticsHolder holder;

    public AnalyticsCallbackTask(AnalyticsHolder analyticsHolder, ValueReceiver valueReceiver, int i) {
        super(analyticsHolder, true);
        this.action = i;
        this.receiver = valueReceiver;
        this.holder = analyticsHolder;
    }

    @Override
    public final void execute() {
        // Action 0 asks for the app id, 1 for the cached instance id, 2 for a new event id and 3
        // for the screen name. Any other value, including a negative one, falls through to the
        // screen class.
        switch (action) {
            case 0:
                ActivityInfoListener client = holder.client;
                Preconditions2.checkNotNull(client);
                client.getGmpAppId(receiver);
                return;
            case 1:
                client = holder.client;
                Preconditions2.checkNotNull(client);
                client.getCachedAppInstanceId(receiver);
                return;
            case 2:
                client = holder.client;
                Preconditions2.checkNotNull(client);
                client.generateEventId(receiver);
                return;
            case 3:
                client = holder.client;
                Preconditions2.checkNotNull(client);
                client.getCurrentScreenName(receiver);
                return;
            default:
                client = holder.client;
                Preconditions2.checkNotNull(client);
                client.getCurrentScreenClass(receiver);
                return;
        }
    }

    @Override
    public final void cancel() {
        switch (action) {
            case 0:
                receiver.deliver(null);
                return;
            case 1:
                receiver.deliver(null);
                return;
            case 2:
                receiver.deliver(null);
                return;
            case 3:
                receiver.deliver(null);
                return;
            default:
                receiver.deliver(null);
                return;
        }
    }
}
