package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.dranomex.leader.eventreg.ChatActivity;

/**
 * Network changes while the chat screen is shown (kind 0): when a network comes back, the
 * messages that came meanwhile are loaded, as on resume.
 */
public final class NetworkCallbackHandler extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final ChatActivity activity;

    public NetworkCallbackHandler(int kind, ChatActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAvailable(Network network) {
        ChatClient client = ChatClient.instance;
        if (client != null && client.executor != null) {
            client.executor.submit(new ChatClientTask(client, 0));
        }
    }
}
