/*
 * Checks whether a server certificate covers the requested host using only its subjectAltName
 * entries. IP-address hosts are compared with iPAddress entries (type 7). Other hosts are compared
 * with dNSName entries (type 2), allowing a single leading wildcard label. verify takes the first
 * peer certificate from the session and turns an SSLException into false. The class keeps no state
 * and is used through the shared INSTANCE.
 */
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

    /**
     * IP entries come first, then DNS names; a certificate without the extension or one that fails
     * to parse yields an empty list.
     */
    public static List<String> getSubjectAltNames(X509Certificate x509Certificate) {
        List ipAddresses = getSubjectAltNamesOfType(x509Certificate, 7);
        List dnsNames = getSubjectAltNamesOfType(x509Certificate, 2);
        List<String> result = new ArrayList(ipAddresses.size() + dnsNames.size());
        result.addAll(ipAddresses);
        result.addAll(dnsNames);
        return result;
    }

    /**
     * Each entry is a list of [Integer type, value]; entries shorter than two, of another type, or
     * with a null value are skipped.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate x509Certificate, int type) {
        List<String> result = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer entryType = (Integer) list.get(0);
                    if (entryType != null && entryType.intValue() == type) {
                        String altName = (String) list.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchDnsNames(String hostname, X509Certificate x509Certificate) {
        // Locale.US keeps lowercasing independent of the device locale, which for example keeps
        // "I" from turning into a dotless i under Turkish rules; patterns are lowercased the same
        // way later.
        hostname = hostname.toLowerCase(Locale.US);
        for (String pattern : getSubjectAltNamesOfType(x509Certificate, 2)) {
            if (matchesHostPattern(hostname, pattern)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchIpAddresses(String ipAddress, X509Certificate x509Certificate) {
        List ipAddresses = getSubjectAltNamesOfType(x509Certificate, 7);
        int size = ipAddresses.size();
        for (int i = 0; i < size; i++) {
            // Plain case-insensitive text comparison, so "::1" and "0:0:0:0:0:0:0:1" are treated
            // as different addresses.
            if (ipAddress.equalsIgnoreCase((String) ipAddresses.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHost(String host, X509Certificate x509Certificate) {
        if (Util.isIpAddress(host)) {
            return matchIpAddresses(host, x509Certificate);
        }
        return matchDnsNames(host, x509Certificate);
    }

    public boolean matchesHostPattern(String hostname, String pattern) {
        // Empty names, names starting with a dot and names ending in ".." are rejected on either
        // side.
        if (!(hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith(".."))) {
            if (!(pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith(".."))) {
                // Appending a trailing dot makes absolute and relative forms compare equal:
                // "example.com" and "example.com." both become "example.com.".
                if (!hostname.endsWith(".")) {
                    hostname = hostname + ".";
                }
                if (!pattern.endsWith(".")) {
                    pattern = pattern + ".";
                }
                pattern = pattern.toLowerCase(Locale.US);
                if (!pattern.contains("*")) {
                    return hostname.equals(pattern);
                }
                // Only a single leading "*." wildcard is supported
                if (!(pattern.startsWith("*.") && pattern.indexOf('*', 1) == -1)) {
                    return false;
                }
                // A hostname shorter than the pattern cannot fill the wildcard with at least one
                // character.
                if (hostname.length() < pattern.length()) {
                    return false;
                }
                // A bare "*" pattern (now "*.") would otherwise match every single-label host.
                if ("*.".equals(pattern)) {
                    return false;
                }
                // Drops the "*" and keeps the dot, e.g. "*.example.com." becomes ".example.com.",
                // so the suffix check below also requires a label boundary.
                pattern = pattern.substring(1);
                if (!hostname.endsWith(pattern)) {
                    return false;
                }
                // The wildcard must not match across a label separator
                int length = hostname.length() - pattern.length();
                if (length > 0 && hostname.lastIndexOf('.', length - 1) != -1) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Index 0 of the peer certificates is the server's own certificate; a session without
            // verified peer certificates throws SSLPeerUnverifiedException, an SSLException, and
            // the method returns false.
            return verifyHost(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
