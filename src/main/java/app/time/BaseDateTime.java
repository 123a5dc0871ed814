/*
 * Holds an instant as millis plus a chronology and gives subclasses hooks to shape both. Every
 * constructor picks the chronology through assignChronology, passes the millis through
 * adjustMillis with that chronology, then calls fixCutover; the setters use the same hooks. Both
 * fields are volatile, so a value set on one thread is visible to others.
 */
package app.time;

import org.joda.time.chrono.ISOChronology;

import java.io.Serializable;

import org.joda.time.ReadableDateTime;

public abstract class BaseDateTime extends AbstractDateTime implements ReadableDateTime, Serializable {
    private static final long serialVersionUID = -6728882245981L;
    private volatile org.joda.time.Chronology iChronology;
    private volatile long iMillis;

    public BaseDateTime() {
        // The current time in the ISO chronology of the default zone.
        this(org.joda.time.DateTimeUtils.currentTimeMillis(), ISOChronology.getInstance());
    }

    /**
     * At either extreme of the long range, applying a zone offset could overflow, so the
     * chronology switches to UTC there.
     */
    private void fixCutover() {
        if (this.iMillis == Long.MIN_VALUE || this.iMillis == Long.MAX_VALUE) {
            this.iChronology = this.iChronology.withUTC();
        }
    }

    /**
     * Joda's DateTimeUtils.getChronology turns null into ISO in the default zone.
     */
    protected org.joda.time.Chronology assignChronology(org.joda.time.Chronology chronology) {
        return org.joda.time.DateTimeUtils.getChronology(chronology);
    }

    /**
     * Identity here; subclasses can override it to alter the millis that get stored.
     */
    protected long adjustMillis(long millis, org.joda.time.Chronology chronology) {
        return millis;
    }

    /**
     * Changes only the chronology; the stored millis are not adjusted again.
     */
    protected void setChronology(org.joda.time.Chronology chronology) {
        this.iChronology = assignChronology(chronology);
    }

    /**
     * Adjusted with the current chronology, so set the chronology first when changing both.
     */
    protected void setMillis(long instant) {
        this.iMillis = adjustMillis(instant, this.iChronology);
    }

    @Override
    public org.joda.time.Chronology getChronology() {
        return this.iChronology;
    }

    @Override
    public long getMillis() {
        return this.iMillis;
    }

    public BaseDateTime(long instant, org.joda.time.DateTimeZone zone) {
        this(instant, ISOChronology.getInstance(zone));
    }

    public BaseDateTime(long instant, org.joda.time.Chronology chronology) {
        // The chronology is assigned first because adjustMillis receives it.
        this.iChronology = assignChronology(chronology);
        this.iMillis = adjustMillis(instant, this.iChronology);
        fixCutover();
    }

    public BaseDateTime(Object instant, org.joda.time.Chronology chronology) {
        // ConverterManager picks a converter by the object's type, and that converter yields both
        // the millis and the chronology.
        org.joda.time.convert.InstantConverter converter = org.joda.time.convert.ConverterManager.getInstance().getInstantConverter(instant);
        this.iChronology = assignChronology(converter.getChronology(instant, chronology));
        this.iMillis = adjustMillis(converter.getInstantMillis(instant, chronology), this.iChronology);
        fixCutover();
    }

    public BaseDateTime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute, int millisOfSecond, org.joda.time.Chronology chronology) {
        this.iChronology = assignChronology(chronology);
        this.iMillis = adjustMillis(this.iChronology.getDateTimeMillis(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond), this.iChronology);
        fixCutover();
    }
}
