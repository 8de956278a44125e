/*
 * Offers a ConscryptAdapter for an SSL socket only when ConscryptAdapter.isSupported holds and
 * Conscrypt recognizes the socket; building ignores the socket.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        return ConscryptAdapter.isSupported && Conscrypt.isConscrypt(sSLSocket);
    }

    @Override
    public final AlpnSocketPlatform buildSocketAdapter(SSLSocket sSLSocket) {
        return new ConscryptAdapter();
    }
}
