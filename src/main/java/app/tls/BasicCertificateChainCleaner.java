/*
 * Rebuilds a trusted certificate chain from the certificates a peer presented. It starts from the
 * first (leaf) certificate and repeatedly looks for the issuer of the last certificate in the
 * result. It asks the trust index first and otherwise takes a signer from the remaining presented
 * certificates. Building ends successfully at a self-signed trusted certificate, or when no
 * further signer exists after a trusted one was reached. It fails when no trusted certificate is
 * ever found or the chain needs more than nine steps.
 */
package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    private final TrustRootIndex rootFinder;

    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.rootFinder = trustRootIndex;
    }

    /**
     * Compares issuer and subject names first so the signature check runs only on plausible
     * signers; any GeneralSecurityException from verify counts as "not signed".
     */
    private boolean isSignedBy(X509Certificate x509Certificate, X509Certificate signer) {
        if (!x509Certificate.getIssuerDN().equals(signer.getSubjectDN())) {
            return false;
        }
        try {
            x509Certificate.verify(signer.getPublicKey());
            return true;
        } catch (GeneralSecurityException generalSecurityException) {
            return false;
        }
    }

    @Override
    public List<Certificate> verifyChain(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        // Works on a copy, so the caller's list is untouched; the first certificate is taken as
        // the leaf, and an empty chain makes removeFirst throw NoSuchElementException.
        Deque queue = new ArrayDeque(chain);
        List<Certificate> result = new ArrayList();
        result.add((Certificate) queue.removeFirst());
        boolean foundTrustedCertificate = false;
        int i = 0;
        // Each pass adds at most one certificate, so a successful result holds at most ten
        // certificates; a ninth pass that still has not ended falls through to the "too long"
        // error.
        while (i < 9) {
            X509Certificate x509Certificate = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.rootFinder.findByIssuerAndSignature(x509Certificate);
            if (trustedCert != null) {
                // Skips adding the trusted certificate only when the leaf itself is the trust
                // anchor, so it is not listed twice.
                if (result.size() > 1 || !x509Certificate.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted certificate ends the chain
                if (isSignedBy(trustedCert, trustedCert)) {
                    return result;
                }
                // A trusted intermediate is kept, and the loop continues to look for its issuer in
                // the trust index.
                foundTrustedCertificate = true;
            } else {
                Iterator it = queue.iterator();
                X509Certificate signingCert = null;
                while (it.hasNext()) {
                    X509Certificate candidate = (X509Certificate) it.next();
                    if (isSignedBy(x509Certificate, candidate)) {
                        // Removing the signer from the queue stops it from being matched again
                        // further up the chain.
                        it.remove();
                        result.add(candidate);
                        signingCert = candidate;
                        break;
                    }
                }
                if (signingCert == null) {
                    if (!foundTrustedCertificate) {
                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + x509Certificate);
                    }
                    // The chain already reached a trusted certificate, so the remaining unsigned
                    // top is accepted and the result is returned as built.
                    return result;
                }
            }
            i++;
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two cleaners are equal when they use equal trust indexes, and hashCode follows the same
        // field.
        return obj instanceof BasicCertificateChainCleaner && ((BasicCertificateChainCleaner) obj).rootFinder.equals(this.rootFinder);
    }

    @Override
    public int hashCode() {
        return this.rootFinder.hashCode();
    }
}
