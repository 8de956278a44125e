/*
 * Watches connectivity-change broadcasts and feeds the network state read from ConnectivityManager
 * into the base class's updateState; the same read also answers getActiveNetworkState.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class ConnectivityStateReceiver extends IntentHandler {
    public final ConnectivityManager connectivityManager;

    public ConnectivityStateReceiver(Context context, TaskRunner listener) {
        super(context, listener);
        Context appContext = this.appContext;
        Object service = appContext.getSystemService("connectivity");
        // Fails with NullPointerException during construction if the connectivity service is
        // unavailable.
        service.getClass();
        this.connectivityManager = (ConnectivityManager) service;
    }

    @Override
    public final Object getActiveNetworkState() {
        ConnectivityManager manager = this.connectivityManager;
        return NetworkStates.read(manager);
    }

    @Override
    public final IntentFilter getIntentFilter() {
        return new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    }

    @Override
    public final void onBroadcastReceived(Intent intent) {
        String action = intent.getAction();
        // Intents with any other action are ignored without logging.
        if (!HashUtil.areEqual(action, "android.net.conn.CONNECTIVITY_CHANGE")) return;

        String tag = NetworkStates.TAG;
        WorkLogger.getInstance().debug(tag, "Network broadcast received");
        ConnectivityManager manager = this.connectivityManager;
        // The state is read again from the manager on each broadcast, not taken from the intent.
        updateState(NetworkStates.read(manager));
    }
}
