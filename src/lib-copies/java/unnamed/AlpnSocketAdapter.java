/*
 * Adapts Android SSL sockets for ALPN: it reports the negotiated protocol, checks support through
 * the platform SSLSockets API, treats ALPN as available from API level 29, and writes the offered
 * protocols into the socket's SSLParameters.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnSocketAdapter implements AlpnSocketPlatform {
    @Override // unnamed.AlpnSocketPlatform
    public final String getSelectedProtocol(SSLSocket socket) {
        try {
            String applicationProtocol = socket.getApplicationProtocol();
            // An empty protocol string is reported as null, the same as no negotiation.
            if (applicationProtocol == null || applicationProtocol.equals("")) {
                return null;
            }
            return applicationProtocol;
        } catch (UnsupportedOperationException e) {
            // Sockets that cannot report a protocol also yield null instead of failing.
            return null;
        }
    }

    @Override // unnamed.AlpnSocketPlatform
    public final boolean isSupportedSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public final boolean isAlpnSupported() {
        PlatformSupport platformSupport = PlatformSupport.INSTANCE;
        return Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public final void setProtocols(SSLSocket socket, String hostname, List list) throws IOException {
        // Throws NullPointerException on a null list before the socket is touched.
        list.getClass();
        try {
            SocketHelper.configureSocket(socket);
            SSLParameters sslParameters = socket.getSSLParameters();
            PlatformSupport platformSupport = PlatformSupport.INSTANCE;
            sslParameters.setApplicationProtocols((String[]) pd1.b(list).toArray(new String[0]));
            socket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            // Configuration errors are rethrown as IOException, the checked type this method
            // declares.
            throw new IOException("Android internal error", e);
        }
    }
}
