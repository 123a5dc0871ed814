/*
 * Stores a period as a PeriodType plus one int per field of that type, filled by splitting a time
 * span with a chronology. AbstractDurationFields reads them back through getPeriodType and
 * getValue.
 */
package app.time;

import java.io.Serializable;

import org.joda.time.PeriodType;
import org.joda.time.ReadableInstant;
import org.joda.time.ReadablePeriod;

public abstract class BasePeriod extends AbstractDurationFields implements ReadablePeriod, Serializable {
    private static final long serialVersionUID = -2110953284060001145L;
    /**
     * A period of the time type in which every value reads 0.
     */
    private static final ReadablePeriod ZERO_FIELDS = new AbstractDurationFields() {
        @Override
        public PeriodType getPeriodType() {
            return PeriodType.time();
        }

        @Override
        public int getValue(int index) {
            return 0;
        }
    };
    private final PeriodType iType;
    private final int[] iValues;

    protected BasePeriod(ReadableInstant startInstant, ReadableInstant endInstant, PeriodType type) {
        // Joda's getPeriodType turns null into the standard period type.
        PeriodType checkedType = checkPeriodType(type);
        // With both instants null the span is empty, and every value stays 0.
        if (startInstant == null && endInstant == null) {
            this.iType = checkedType;
            this.iValues = new int[size()];
            return;
        }
        // A single null instant is taken as the current time.
        long startMillis = org.joda.time.DateTimeUtils.getInstantMillis(startInstant);
        long endMillis = org.joda.time.DateTimeUtils.getInstantMillis(endInstant);
        org.joda.time.Chronology chrono = org.joda.time.DateTimeUtils.getIntervalChronology(startInstant, endInstant);
        // iType is set before chrono.get because that call reads this period's size and field
        // types.
        this.iType = checkedType;
        this.iValues = chrono.get(this, startMillis, endMillis);
    }

    @Override
    public PeriodType getPeriodType() {
        return this.iType;
    }

    protected PeriodType checkPeriodType(PeriodType type) {
        return org.joda.time.DateTimeUtils.getPeriodType(type);
    }

    @Override
    public int getValue(int index) {
        // An index outside the type's fields throws ArrayIndexOutOfBoundsException.
        return this.iValues[index];
    }

    protected BasePeriod(long duration, PeriodType type, org.joda.time.Chronology chronology) {
        PeriodType checkedType = checkPeriodType(type);
        org.joda.time.Chronology chrono = org.joda.time.DateTimeUtils.getChronology(chronology);
        this.iType = checkedType;
        // The duration is split into the type's fields with the given chronology, or with ISO when
        // it is null.
        this.iValues = chrono.get(this, duration);
    }
}
