/*
 * Implements the read-only period contract on top of two hooks, getPeriodType and getValue. The
 * type gives the list of fields and their order, and each value is read by its index in that list.
 * Lookups, equality, hashing and the ISO text form all walk the fields by that index.
 */
package app.time;

import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.DurationFieldType;
import org.joda.time.MutablePeriod;
import org.joda.time.Period;
import org.joda.time.ReadablePeriod;

public abstract class AbstractDurationFields implements ReadablePeriod {
    protected AbstractDurationFields() {
    }

    @Override
    public int get(DurationFieldType field) {
        // A field the type does not contain reads as 0 instead of failing.
        int index = indexOf(field);
        if (index == -1) {
            return 0;
        }
        return getValue(index);
    }

    public int indexOf(DurationFieldType field) {
        return getPeriodType().indexOf(field);
    }

    @Override
    public boolean isSupported(DurationFieldType field) {
        return indexOf(field) != -1;
    }

    @Override
    public Period toPeriod() {
        return new Period(this);
    }

    @Override
    public MutablePeriod toMutablePeriod() {
        return new MutablePeriod(this);
    }

    /**
     * Equal when size, values and field types match at each index; any ReadablePeriod can qualify,
     * whatever its class.
     */
    @Override
    public boolean equals(Object durationFields) {
        if (this == durationFields) {
            return true;
        }
        if (!(durationFields instanceof ReadablePeriod)) {
            return false;
        }
        ReadablePeriod other = (ReadablePeriod) durationFields;
        if (size() != other.size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            if (getValue(i) != other.getValue(i) || getFieldType(i) != other.getFieldType(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public DurationFieldType getFieldType(int index) {
        return getPeriodType().getFieldType(index);
    }

    @Override
    public int hashCode() {
        // Each field mixes in its value and then its type: with one field of value 2,
        // ((17*27)+2)*27 gives 12447 before the type's hash is added. An empty period hashes to
        // 17.
        int total = 17;
        for (int i = 0; i < size(); i++) {
            total = ((total * 27) + getValue(i)) * 27;
            total += getFieldType(i).hashCode();
        }
        return total;
    }

    @Override
    public int size() {
        return getPeriodType().size();
    }

    @Override
    public String toString() {
        // ISO 8601 period text, such as "PT1H30M".
        return ISOPeriodFormat.standard().print(this);
    }

}
