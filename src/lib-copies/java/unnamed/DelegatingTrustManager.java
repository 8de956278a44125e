/*
 * Wraps an X509TrustManager only for its issuer list: getAcceptedIssuers forwards to the delegate,
 * while checkClientTrusted and checkServerTrusted check their arguments for null and then throw
 * CertificateException for every chain.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.X509TrustManager;

public final class DelegatingTrustManager implements X509TrustManager {
    public final X509TrustManager delegate;

    public DelegatingTrustManager(X509TrustManager delegate, List<String> list) {
        this.delegate = delegate;
        try {
            // Probes the delegate's class for a three-argument checkServerTrusted; the Method is
            // not kept, and a missing overload is ignored.
            delegate.getClass().getMethod("checkServerTrusted", X509Certificate[].class, String.class, String.class);
        } catch (NoSuchMethodException unused) {
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        Objects.requireNonNull(x509CertificateArr);
        throw new CertificateException("Unsupported operation");
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        Objects.requireNonNull(x509CertificateArr);
        Objects.requireNonNull(str);
        throw new CertificateException("Unsupported operation");
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] acceptedIssuers = this.delegate.getAcceptedIssuers();
        // A null array from the delegate fails here with NullPointerException instead of being
        // returned.
        Objects.requireNonNull(acceptedIssuers);
        return acceptedIssuers;
    }
}
