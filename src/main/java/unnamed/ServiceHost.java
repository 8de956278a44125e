package unnamed;

import okhttp3.WebSocket;

/**
 * The service side of a chat connection: the socket commands are sent on.
 */
public final class ServiceHost {
    public WebSocket client;
}
