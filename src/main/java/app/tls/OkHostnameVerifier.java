package app.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.util.Util;

public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    private OkHostnameVerifier() {
    }

    public static List<String> getSubjectAltNames(X509Certificate x509Certificate) {
        // Tags 7 and 2 are the X.509 subjectAltName types for IP address and DNS name. IP entries
        // come first in the result.
        List ipAddresses = getSubjectAltNamesOfType(x509Certificate, 7);
        List dnsNames = getSubjectAltNamesOfType(x509Certificate, 2);
        List<String> arrayList = new ArrayList(ipAddresses.size() + dnsNames.size());
        arrayList.addAll(ipAddresses);
        arrayList.addAll(dnsNames);
        return arrayList;
    }

    private static List<String> getSubjectAltNamesOfType(X509Certificate x509Certificate, int i) {
        List<String> arrayList = new ArrayList();
        try {
            // This is null when the certificate has no subjectAltName extension. That case and a
            // parse failure both give an empty list, so such a certificate matches no host.
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == i) {
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchDnsNames(String str, X509Certificate x509Certificate) {
        // Only the hostname is lowercased here; matchesHostPattern lowercases the pattern itself.
        str = str.toLowerCase(Locale.US);
        for (String pattern : getSubjectAltNamesOfType(x509Certificate, 2)) {
            if (matchesHostPattern(str, pattern)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchIpAddresses(String str, X509Certificate x509Certificate) {
        List ipAddresses = getSubjectAltNamesOfType(x509Certificate, 7);
        int size = ipAddresses.size();
        for (int i = 0; i < size; i++) {
            // IP addresses are compared as text, so two different spellings of the same address do
            // not match.
            if (str.equalsIgnoreCase((String) ipAddresses.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHost(String str, X509Certificate x509Certificate) {
        if (Util.isIpAddress(str)) {
            return matchIpAddresses(str, x509Certificate);
        }
        return matchDnsNames(str, x509Certificate);
    }

    public boolean matchesHostPattern(String hostname, String pattern) {
        // An empty hostname or pattern never matches. Neither does one that starts with "." or
        // ends with "..".
        if (!(hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith(".."))) {
            if (!(pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith(".."))) {
                // Both sides get a trailing dot, so "example.com" and "example.com." compare
                // equal.
                if (!hostname.endsWith(".")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(hostname);
                    stringBuilder.append(".");
                    hostname = stringBuilder.toString();
                }
                if (!pattern.endsWith(".")) {
                    StringBuilder patternBuilder = new StringBuilder();
                    patternBuilder.append(pattern);
                    patternBuilder.append(".");
                    pattern = patternBuilder.toString();
                }
                pattern = pattern.toLowerCase(Locale.US);
                if (!pattern.contains("*")) {
                    return hostname.equals(pattern);
                }
                // Only a single leading "*." wildcard is supported
                if (!(pattern.startsWith("*.") && pattern.indexOf(42, 1) == -1)) {
                    return false;
                }
                if (hostname.length() < pattern.length()) {
                    return false;
                }
                // A bare "*" pattern would match every single-label host, so it is rejected.
                if ("*.".equals(pattern)) {
                    return false;
                }
                // Keeps the leading dot, so "*.example.com." becomes ".example.com.".
                pattern = pattern.substring(1);
                if (!hostname.endsWith(pattern)) {
                    return false;
                }
                // The wildcard must not match across a label separator
                int length = hostname.length() - pattern.length();
                if (length > 0 && hostname.lastIndexOf(46, length - 1) != -1) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verify(String str, SSLSession session) {
        try {
            // Only the first peer certificate is checked. A session without verified peer
            // certificates counts as a mismatch.
            return verifyHost(str, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
