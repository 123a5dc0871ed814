package app.platform;

import app.tls.BasicCertificateChainCleaner;
import app.tls.CertificateChainCleaner;
import app.tls.TrustRootIndex;

import javax.net.ssl.X509TrustManager;

/**
 * The running platform. Here there is only the plain JVM / Android one.
 */
public class Platform {
    private static final Platform PLATFORM = new Platform();

    public static Platform get() {
        return PLATFORM;
    }

    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
        return new BasicCertificateChainCleaner(new TrustRootIndex(x509TrustManager.getAcceptedIssuers()));
    }
}
