/*
 * Checks with OkHttp's internal helper whether a host string is an IP literal.
 */
package app.util;

public final class Util {
    public static boolean isIpAddress(String host) {
        return okhttp3.internal.Util.verifyAsIpAddress(host);
    }
}
