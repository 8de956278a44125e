/*
 * Looks up the trusted root for a certificate by calling a reflected method on the held trust
 * manager and returning the certificate of the TrustAnchor it yields. Two instances are equal when
 * both the trust manager and the method are equal, and hashCode combines the same two fields.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Finds the trusted root certificate for a certificate by invoking a reflected lookup method
 * on the trust manager.
 */
public final class CustomTrustRootIndex implements l32 {
    public final X509TrustManager trustManager;
    public final Method findByIssuerAndSignatureMethod;

    public CustomTrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {
        this.trustManager = trustManager;
        this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
    }


    @Override
    public X509Certificate a(X509Certificate x509Certificate) {
        try {
            // Illegal access is raised as an AssertionError, while an exception thrown inside the
            // invoked method becomes a null result, meaning no root was found.
            Object result = this.findByIssuerAndSignatureMethod.invoke(this.trustManager, x509Certificate);
            TrustAnchor trustAnchor = (TrustAnchor)result;
            return trustAnchor.getTrustedCert();
        } catch (IllegalAccessException e) {
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof CustomTrustRootIndex) {
            CustomTrustRootIndex that = (CustomTrustRootIndex) other;
            return this.trustManager.equals(that.trustManager) && this.findByIssuerAndSignatureMethod.equals(that.findByIssuerAndSignatureMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.trustManager.hashCode();
        // Combines both field hashes with the usual factor 31, matching the fields equals
        // compares.
        return result * 31 + this.findByIssuerAndSignatureMethod.hashCode();
    }


    @Override
    public String toString() {
        return "CustomTrustRootIndex(trustManager=" + this.trustManager + ", " +
                "findByIssuerAndSignatureMethod=" + this.findByIssuerAndSignatureMethod + ")";
    }

}
