/*
 * Abstract step that checks a presented certificate chain for a hostname and returns the cleaned
 * chain; create asks the current Platform which implementation to build for a given trust manager.
 */
package app.tls;

import app.platform.Platform;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

    // 内置https相关代码
    public abstract class CertificateChainCleaner {
        public abstract List<Certificate> verifyChain(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;

        public static CertificateChainCleaner create(X509TrustManager x509TrustManager) {
            return Platform.get().buildCertificateChainCleaner(x509TrustManager);
        }
    }
