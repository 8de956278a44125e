package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The chat's websocket connection (settings "chat_wss"), one for the process. It is open while
 * the app is in the front (active); each message on it is the sign of a new chat message, which
 * ChatClientTask then loads from the chat host. It watches the network through networkCallback
 * and does its work on executor. Without a chat token it first asks for one (TaskRunnable2 0).
 */
public final class ChatClient {
    public static ChatClient instance;

    private static final OkHttpClient HTTP = new OkHttpClient();

    public Context context;
    public ConnectivityManager.NetworkCallback networkCallback;
    public ExecutorService executor;
    public WebSocket socket;
    /** The socket address, from the event config's SUPPORT.CHAT_WSS. */
    public String url;
    public ExpoDatabase database;
    /** The signed-in user's id, sent with the token request. */
    public long userLogin;
    public boolean active;
    private boolean watching;

    /**
     * The client for this address and user: the running one when it matches, otherwise a new one
     * that replaces it.
     */
    public static synchronized ChatClient create(Context context, String url, ExpoDatabase database, long userId) {
        ChatClient client = instance;
        if (client != null && url.equals(client.url) && client.userLogin == userId) {
            return client;
        }
        if (client != null) {
            if (client.watching) {
                ((ConnectivityManager) client.context.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(client.networkCallback);
            }
            client.executor.shutdownNow();
            client.pause();
        }
        ChatClient created = new ChatClient();
        created.context = context.getApplicationContext();
        created.url = url;
        created.database = database;
        created.userLogin = userId;
        created.executor = Executors.newSingleThreadExecutor();
        created.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                created.open();
            }
        };
        instance = created;
        return created;
    }

    /** Starts watching the network (once) and opens the socket. */
    public synchronized void connect() {
        if (!watching) {
            ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(networkCallback);
            watching = true;
        }
        resume();
    }

    /** The app came to the front: the socket opens and what came meanwhile is loaded. */
    public void resume() {
        active = true;
        open();
        submit(new ChatClientTask(this, 0));
    }

    /** The app went to the back: the socket closes until resume. */
    public void pause() {
        active = false;
        disconnect();
    }

    /** Opens the socket again, with the token stored now. */
    public void reconnect() {
        disconnect();
        open();
    }

    /** Closes the socket, if one is open. */
    public void disconnect() {
        WebSocket open;
        synchronized (this) {
            open = socket;
            socket = null;
        }
        if (open != null) {
            open.close(1000, null);
        }
    }

    /** Opens the socket while active and none is open; the chat token goes along as "token". */
    public synchronized void open() {
        if (!active || socket != null) {
            return;
        }
        String token = AppSettings2.getInstance(context).getChatToken();
        if (TextUtils.isEmpty(token)) {
            requestToken();
            return;
        }
        Request request = new Request.Builder().url(url + (url.contains("?") ? "&" : "?") + "token=" + token).build();
        socket = HTTP.newWebSocket(request, new Listener());
    }

    private void requestToken() {
        AppSettings2 settings = AppSettings2.getInstance(context);
        String chatHost = settings.chatApiHost != null ? settings.chatApiHost : settings.prefs.getString("chat_api_host", null);
        if (!TextUtils.isEmpty(chatHost)) {
            submit(new TaskRunnable2(this, chatHost, settings.getDeviceKey(), 0));
        }
    }

    private void submit(Runnable task) {
        if (!executor.isShutdown()) {
            executor.submit(task);
        }
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            submit(new ChatClientTask(ChatClient.this, 0));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            synchronized (ChatClient.this) {
                if (socket == webSocket) {
                    socket = null;
                }
            }
        }

        /**
         * A refused token is dropped and a new one asked for; any other failure is retried after
         * 30 s while the app is in the front.
         */
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (ChatClient.this) {
                if (socket != webSocket) {
                    return;
                }
                socket = null;
            }
            if (response != null && (response.code() == 401 || response.code() == 403)) {
                AppSettings2 settings = AppSettings2.getInstance(context);
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putString("chat_token", null);
                editor.apply();
                settings.chatToken = null;
                requestToken();
            } else {
                submit(() -> {
                    try {
                        Thread.sleep(30000);
                        open();
                    } catch (InterruptedException e) {
                        // shut down
                    }
                });
            }
        }
    }
}
