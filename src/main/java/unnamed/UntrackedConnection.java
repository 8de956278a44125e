package unnamed;

import android.content.ServiceConnection;

/**
 * A service connection the connection tracker binds and unbinds without remembering it.
 */
public interface UntrackedConnection extends ServiceConnection {
}
