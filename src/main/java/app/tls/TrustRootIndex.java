package app.tls;

import java.security.cert.X509Certificate;

import okhttp3.internal.tls.BasicTrustRootIndex;

/**
 * Trusted CA certificates indexed by subject.
 */
public final class TrustRootIndex {
    private final BasicTrustRootIndex index;

    public TrustRootIndex(X509Certificate... caCerts) {
        this.index = new BasicTrustRootIndex(caCerts);
    }

    /**
     * The trusted certificate whose subject is the given certificate's issuer and whose public key
     * verifies its signature, or null.
     */
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        return this.index.findByIssuerAndSignature(cert);
    }
}
