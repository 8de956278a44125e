/*
 * Indexes certificates by their subject principal so that a certificate's issuer can be found.
 * findIssuer looks up the signed certificate's issuer principal and then tests each candidate's
 * public key against the certificate's signature. The constructor builds the map once and
 * findIssuer only reads it; equals and hashCode both depend on that map alone.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex implements CertificateIssuerLookup {
    public final LinkedHashMap certsByIssuer;
    
    public CertificateIssuerIndex(X509Certificate... certs) {
        // Keys are subject principals and values are insertion-ordered sets, so candidates are
        // tried in the order they were passed. Certificates that are equal collapse into one set
        // entry. Passing no certificates gives an empty map, so every lookup returns null.
        LinkedHashMap map = new LinkedHashMap();
        for (X509Certificate cert : certs) {
            X500Principal subject = cert.getSubjectX500Principal();
            Object existing = map.get(subject);
            if (existing == null) {
                existing = new LinkedHashSet();
                map.put(subject, existing);
            }
            
            ((Set)existing).add(cert);
        }
        
        this.certsByIssuer = map;
    }
    
    @Override
    public X509Certificate findIssuer(X509Certificate signedCertificate) {
        // The issuer principal of the signed certificate is matched against the subject keys
        // recorded by the constructor.
        Collection candidates = (Collection)this.certsByIssuer.get(signedCertificate.getIssuerX500Principal());
        if (candidates == null) {
            return null;
        } else {
            Iterator candidatesItter = candidates.iterator();
            
            X509Certificate candidate;
            // Returns the first candidate whose public key verifies the signature. Any exception
            // from verify moves on to the next candidate, and running out of candidates returns
            // null.
            do {
                if (!candidatesItter.hasNext()) {
                    return null;
                }
                
                Object cand = candidatesItter.next();
                candidate = (X509Certificate)cand;
                try {
                    signedCertificate.verify(candidate.getPublicKey());
                    break;
                } catch (Exception e) {
                    // Not signed by this candidate; try the next one.
                }
            } while (true);
            
            return candidate;
        }
    }
    
    @Override
    public boolean equals(Object other) {
        // Two indexes are equal when their subject-to-certificates maps are equal.
        return other == this || other instanceof CertificateIssuerIndex && HashUtil.equal(((CertificateIssuerIndex)other).certsByIssuer, this.certsByIssuer);
    }
    
    @Override
    public int hashCode() {
        return certsByIssuer.hashCode();
    }
}
