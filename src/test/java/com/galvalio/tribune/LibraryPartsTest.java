/*
 * Checks app.time, app.tls and RelativeTimePhrases without Android. Stamp and Span subclass
 * BaseDateTime and BasePeriod, so their inherited printing, ordering and equality can be compared
 * with Joda's own types. certs() reads a three-certificate PEM chain, and trusting() turns one of
 * those certificates into the only trust anchor for the hostname-verifier and chain-cleaner tests.
 * ago() prints Joda times in the text form RelativeTimePhrases parses. Each phrase test reads
 * DateTime.now() once and builds every offset from it.
 */
package com.galvalio.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.time.BaseDateTime;
import app.time.BasePeriod;
import app.tls.CertificateChainCleaner;
import app.tls.OkHostnameVerifier;
import app.util.RelativeTimePhrases;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.joda.time.ReadableInstant;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;

/** The library parts app.time, app.tls and RelativeTimePhrases (TimeAgoFormatter needs Android: CustomViewsTest). */
public class LibraryPartsTest {
    /** A date-time on BaseDateTime; what ReadableDateTime asks beyond it is left unused here. */
    static final class Stamp extends BaseDateTime {
        /**
         * Only the two constructors and the inherited members matter here: the tests call
         * toString(), getYear(), getMonthOfYear(), compareTo, equals and getChronology, none of
         * which is overridden below, while every override returns a fixed 0, false or null.
         */
        Stamp(long millis, DateTimeZone zone) { super(millis, zone); }
        Stamp(Object instant) { super(instant, null); }
        public int get(DateTimeFieldType t) { return 0; }
        public boolean isSupported(DateTimeFieldType t) { return false; }
        public boolean isEqual(ReadableInstant i) { return false; }
        public boolean isAfter(ReadableInstant i) { return false; }
        public int getEra() { return 0; }
        public int getCenturyOfEra() { return 0; }
        public int getYearOfEra() { return 0; }
        public int getYearOfCentury() { return 0; }
        public int getWeekyear() { return 0; }
        public int getWeekOfWeekyear() { return 0; }
        public int getDayOfYear() { return 0; }
        public int getDayOfMonth() { return 0; }
        public int getDayOfWeek() { return 0; }
        public int getHourOfDay() { return 0; }
        public int getMinuteOfDay() { return 0; }
        public int getMinuteOfHour() { return 0; }
        public int getSecondOfDay() { return 0; }
        public int getSecondOfMinute() { return 0; }
        public int getMillisOfDay() { return 0; }
        public int getMillisOfSecond() { return 0; }
        public DateTime toDateTime() { return null; }
        public String toString(String p) { return null; }
        public String toString(String p, Locale l) { return null; }
    }

    /**
     * Built from two instants with null passed as the third argument; the tests expect the same
     * field values that Joda's Period(start, end) gives.
     */
    static final class Span extends BasePeriod {
        Span(ReadableInstant start, ReadableInstant end) { super(start, end, null); }
    }

    /**
     * Supplies the +05:00 offset that the expected strings below carry.
     */
    private static final DateTimeZone KARACHI = DateTimeZone.forID("Asia/Karachi");

    @Test
    public void dateTimeAndPeriodSubclassesPrintCompareAndGiveTheirFields() {
        Stamp start = new Stamp(1580464800000L, KARACHI); // 2020-01-31T15:00+05:00
        Stamp end = new Stamp("2021-03-02T17:30:00+05:00");
        assertEquals("2020-01-31T15:00:00.000+05:00", start.toString());
        assertEquals(2020, start.getYear());
        assertEquals(1, start.getMonthOfYear());
        // The end is parsed from ISO text and lies thirteen months later, so the ordering must
        // hold in both directions.
        assertTrue(start.compareTo(end) < 0 && end.compareTo(start) > 0);
        // Equality needs both the same millis and the same zone; the next test shows that equal
        // millis alone is not enough.
        assertEquals(new Stamp(1580464800000L, KARACHI), start);

        Span span = new Span(start, end);
        // Fields are taken largest first: one year gives 2021-01-31T15:00, one month gives
        // 2021-02-28 (the month is shorter), then two days to 03-02, and 2h30m to 17:30.
        assertEquals("P1Y1M2DT2H30M", span.toString());
        // A Span equals a Joda Period with the same values, and the hash codes of equal spans must
        // match as well.
        assertEquals(new Period(start, end), span);
        assertEquals(new Span(start, end).hashCode(), span.hashCode());
        assertNotEquals(new Span(start, start), span);
    }

    @Test
    public void instantsOrderByMillisButEqualOnlyInOneChronologyAndEdgesAreUtc() {
        Stamp here = new Stamp(0L, KARACHI);
        Stamp utc = new Stamp(0L, DateTimeZone.UTC);
        // Ordering uses only the millis, so the Karachi and UTC instants at zero compare as 0, yet
        // equals also compares the chronology and returns false.
        assertEquals(0, here.compareTo(utc));
        assertFalse(here.equals(utc));
        // At the extreme millis value the test expects the zone to be dropped and the UTC ISO
        // chronology used.
        assertEquals(ISOChronology.getInstanceUTC(), new Stamp(Long.MAX_VALUE, KARACHI).getChronology());
        // Both ends null is expected to give the zero period, printed as PT0S.
        assertEquals("PT0S", new Span(null, null).toString());
    }

    private static List<X509Certificate> certs() throws Exception {
        // The list keeps the order of the PEM file; every test below relies on index 0 being the
        // leaf, 1 the intermediate and 2 the root.
        List<X509Certificate> list = new ArrayList<>(); // leaf (SANs), intermediate, root
        for (Certificate c : CertificateFactory.getInstance("X.509")
                .generateCertificates(LibraryPartsTest.class.getResourceAsStream("/certs/chain.pem"))) {
            list.add((X509Certificate) c);
        }
        return list;
    }

    private static X509TrustManager trusting(X509Certificate trusted) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // A KeyStore must be loaded before entries can be set; null stream and password give an
        // empty in-memory store.
        store.load(null, null);
        store.setCertificateEntry("ca", trusted);
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        // The default factory's first trust manager is taken as the X509 one, trusting only the
        // single certificate added above.
        return (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Test
    public void hostnameVerifierMatchesSubjectAltNames() throws Exception {
        X509Certificate leaf = certs().get(0);
        OkHostnameVerifier verifier = OkHostnameVerifier.INSTANCE;
        assertTrue(verifier.verifyHost("news.example.com", leaf));
        assertTrue(verifier.verifyHost("WWW.Test.org.", leaf));
        assertTrue(verifier.verifyHost("10.0.0.1", leaf));
        assertFalse(verifier.verifyHost("10.0.0.2", leaf));
        // The *.example.com alt name covers exactly one label: news.example.com matches, while
        // a.news.example.com has two labels and example.com has none.
        assertFalse(verifier.verifyHost("a.news.example.com", leaf));
        assertFalse(verifier.verifyHost("example.com", leaf));
        assertFalse(verifier.verifyHost("test.org", leaf));
    }

    @Test
    public void wildcardRulesAndCertificatesWithoutAltNames() throws Exception {
        OkHostnameVerifier verifier = OkHostnameVerifier.INSTANCE;
        // Each pattern here is refused: a wildcard inside a label, more than one wildcard, a lone
        // wildcard, a leading dot, and a host ending in two dots.
        assertFalse(verifier.matchesHostPattern("news.example.com", "n*.example.com"));
        assertFalse(verifier.matchesHostPattern("a.b.com", "*.*.com"));
        assertFalse(verifier.matchesHostPattern("localhost", "*"));
        assertFalse(verifier.matchesHostPattern("example.com", ".example.com"));
        assertFalse(verifier.matchesHostPattern("example.com..", "example.com"));
        // The leaf's alt names come back as the IP entry first, then the DNS names, in certificate
        // order.
        assertEquals(Arrays.asList("10.0.0.1", "*.example.com", "www.test.org"), OkHostnameVerifier.getSubjectAltNames(certs().get(0)));
        // The root has no alt names, so no host matches it.
        assertFalse(verifier.verifyHost("root", certs().get(2)));
    }

    @Test
    public void chainCleanerRebuildsTheChainToATrustedRootOrRefusesIt() throws Exception {
        List<X509Certificate> c = certs();
        CertificateChainCleaner cleaner = CertificateChainCleaner.create(trusting(c.get(2)));
        // The chain is sent out of order; the cleaner must follow issuers from the leaf and return
        // leaf, intermediate, root.
        List<Certificate> sent = Arrays.asList(c.get(0), c.get(2), c.get(1));
        assertEquals(Arrays.asList(c.get(0), c.get(1), c.get(2)), cleaner.verifyChain(sent, "news.example.com"));
        try {
            // With the intermediate missing, the leaf cannot be linked to the trusted root, so
            // verification throws SSLPeerUnverifiedException.
            cleaner.verifyChain(Arrays.asList(c.get(0)), "news.example.com");
            fail("no trusted signer");
        } catch (SSLPeerUnverifiedException expected) {
        }
    }

    @Test
    public void chainEndsAtATrustedIntermediateAndATrustedLeafIsNotRepeated() throws Exception {
        List<X509Certificate> c = certs();
        // When the intermediate is trusted, the chain stops there and the root is not appended.
        assertEquals(Arrays.asList(c.get(0), c.get(1)),
                CertificateChainCleaner.create(trusting(c.get(1))).verifyChain(Arrays.asList(c.get(0)), "h"));
        // A chain that is only the trusted certificate comes back with one entry, not two.
        assertEquals(Arrays.asList(c.get(2)),
                CertificateChainCleaner.create(trusting(c.get(2))).verifyChain(Arrays.asList(c.get(2)), "h"));
    }

    private static String ago(DateTime time) {
        // Formats with seconds and no zone or milliseconds, the text shape RelativeTimePhrases is
        // given.
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(time);
    }

    @Test
    public void relativeTimeAndTimeAgoPhrases() {
        DateTime now = DateTime.now();
        // Each offset is a whole number of the expected unit plus a smaller part, for example 2
        // years 3 months gives "2 years ago".
        assertEquals("2 years ago", RelativeTimePhrases.relativeTime(ago(now.minusYears(2).minusMonths(3))));
        assertEquals("Last month", RelativeTimePhrases.relativeTime(ago(now.minusMonths(1).minusDays(3))));
        assertEquals("Last week", RelativeTimePhrases.relativeTime(ago(now.minusDays(8))));
        assertEquals("Yesterday", RelativeTimePhrases.relativeTime(ago(now.minusDays(1).minusHours(2))));
        assertEquals("3 hours ago", RelativeTimePhrases.relativeTime(ago(now.minusHours(3).minusMinutes(5))));
        // A zero offset falls in the smallest bucket, "Just now".
        assertEquals("Just now", RelativeTimePhrases.relativeTime(ago(now)));
        // timeAgo has its own wording, counting minutes here: 5m20s gives "5 minutes ago".
        assertEquals("5 minutes ago", RelativeTimePhrases.timeAgo(ago(now.minusMinutes(5).minusSeconds(20))));
        // A time two hours in the future gives an empty phrase.
        assertEquals("", RelativeTimePhrases.timeAgo(ago(now.plusHours(2))));
    }

    @Test
    public void unreadableTimesGiveNoPhrase() {
        // Text outside the yyyy-MM-dd HH:mm:ss pattern, and null, both give an empty string rather
        // than an exception.
        assertEquals("", RelativeTimePhrases.relativeTime("17 May 2024"));
        assertEquals("", RelativeTimePhrases.timeAgo(null));
    }

    @Test
    public void timeAgoCountsMonthsAcrossYears() {
        DateTime now = DateTime.now();
        // timeAgo stays in months past a year: exactly one year reads "12 months ago", fourteen
        // months "14 months ago".
        assertEquals("12 months ago", RelativeTimePhrases.timeAgo(ago(now.minusYears(1))));
        assertEquals("14 months ago", RelativeTimePhrases.timeAgo(ago(now.minusMonths(14))));
    }
}
