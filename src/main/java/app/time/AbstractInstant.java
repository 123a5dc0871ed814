/*
 * Supplies comparison, equality, hashing, conversions and ISO text for an instant defined by two
 * hooks, getMillis and getChronology. Comparison uses only the millis, while equality also needs
 * an equal chronology, so two instants can compare as 0 yet be unequal.
 */
package app.time;

import org.joda.time.field.FieldUtils;

import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.Instant;
import org.joda.time.MutableDateTime;
import org.joda.time.ReadableInstant;

public abstract class AbstractInstant implements ReadableInstant {
    protected AbstractInstant() {
    }

    @Override
    public Instant toInstant() {
        return new Instant(getMillis());
    }

    /**
     * Compares millis only and ignores the chronology; a null argument throws
     * NullPointerException.
     */
    public int compareInstant(ReadableInstant instant) {
        if (this == instant) {
            return 0;
        }
        // The result is -1 when this instant is earlier.
        long otherMillis = instant.getMillis();
        long thisMillis = getMillis();
        if (thisMillis == otherMillis) {
            return 0;
        }
        return thisMillis < otherMillis ? -1 : 1;
    }

    @Override
    public int compareTo(ReadableInstant instant) {
        return compareInstant(instant);
    }

    public org.joda.time.DateTimeZone getZone() {
        return getChronology().getZone();
    }

    @Override
    public boolean equals(Object readableInstant) {
        if (this == readableInstant) {
            return true;
        }
        if (readableInstant instanceof ReadableInstant) {
            ReadableInstant other = (ReadableInstant) readableInstant;
            // FieldUtils.equals treats two nulls as equal.
            return getMillis() == other.getMillis() && FieldUtils.equals(getChronology(), other.getChronology());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit millis into an int by XOR of the high and low halves, then adds the
        // chronology's hash.
        return ((int) (getMillis() ^ (getMillis() >>> 32))) + getChronology().hashCode();
    }

    public boolean isBefore(long instant) {
        return getMillis() < instant;
    }

    public MutableDateTime toMutableDateTime() {
        // Keeps this instant's zone but uses the ISO chronology in it, whatever this instant's own
        // chronology.
        return new MutableDateTime(getMillis(), getZone());
    }

    @Override
    public boolean isBefore(ReadableInstant instant) {
        // Joda's getInstantMillis treats null as the current time, so isBefore(null) asks whether
        // this instant is before now.
        return isBefore(org.joda.time.DateTimeUtils.getInstantMillis(instant));
    }

    public org.joda.time.DateTime toDateTime() {
        return new org.joda.time.DateTime(getMillis(), getZone());
    }

    @Override
    public String toString() {
        return ISODateTimeFormat.dateTime().print(this);
    }
}
