package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.ExecutorService;

import okhttp3.WebSocket;

/**
 * The chat's websocket connection (settings "chat_wss"), one for the process. It watches the
 * network through networkCallback and does its work on executor.
 */
public final class ChatClient {
    public static ChatClient instance;

    public Context context;
    public ConnectivityManager.NetworkCallback networkCallback;
    public ExecutorService executor;
    public WebSocket socket;

    /** Closes the socket, if one is open. */
    public void disconnect() {
        WebSocket open = socket;
        socket = null;
        if (open != null) {
            open.close(1000, null);
        }
    }
}
