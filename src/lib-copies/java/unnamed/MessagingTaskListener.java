/*
 * Task result listener whose kind picks the handling. Kind 0 takes a topics subscription and
 * starts a sync when work is queued; other kinds process a non-null update event and then call e()
 * on the messaging object.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTaskListener implements ProducerListener {
    public final int kind;
    public final FirebaseMessaging messaging;

    public MessagingTaskListener(FirebaseMessaging firebaseMessaging, int i) {
        this.kind = i;
        this.messaging = firebaseMessaging;

    }

    @Override
    public void onResult(Object obj) {
        TopicsSubscription subscription;
        UpdateEvent event;
        int i = this.kind;
        FirebaseMessaging firebaseMessaging = this.messaging;
        switch (i) {
            case 0:
                subscription = (TopicsSubscription) obj;
                // A sync is considered only when the e.k() check passes and the store has a
                // pending operation.
                if (firebaseMessaging.e.k() && subscription.store.nextOperation() != null) {
                    boolean syncing;
                    // The syncing flag is read under the subscription's lock, and syncWithDelay(0)
                    // is called only when no sync is running.
                    synchronized (subscription) {
                        syncing = subscription.syncing;
                    }
                    if (!syncing) {
                        subscription.syncWithDelay(0L);
                    }
                    return;
                }
                return;
            default:
                event = (UpdateEvent) obj;
                if (event != null) {
                    EventData.process(event.data);
                    firebaseMessaging.e();
                }
        }
    }
}
