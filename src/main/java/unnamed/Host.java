package unnamed;

import android.os.Handler;

/**
 * Where queued animation frames run: the session whose state each frame updates, the request
 * still pending, and the handler the frames are posted on.
 */
public final class Host {
    public Session session;
    public Request pending;
    public Handler handler;
}
