/*
 * Gives local date-time parts, read by index, a field-by-field ordering, equality and a hash.
 * Subclasses supply getField, and getFieldType is derived from it, so the field at each index
 * fixes both its type and its place in the order.
 */
package app.time;

import org.joda.time.field.FieldUtils;

import org.joda.time.ReadablePartial;

public abstract class AbstractPartial implements ReadablePartial, Comparable<ReadablePartial> {
    protected AbstractPartial() {
    }

    /**
     * Two passes: first the sizes and the field types at every index must match, else
     * ClassCastException; then values are compared from index 0 and the first difference decides,
     * so [5, 3] is less than [5, 7]. The chronology is not compared.
     */
    public int compareFields(ReadablePartial fields) {
        if (this == fields) {
            return 0;
        }
        if (size() != fields.size()) {
            throw new ClassCastException("ReadablePartial objects must have matching field types");
        }

        for (int i = 0; i < size(); i++) {
            if (getFieldType(i) != fields.getFieldType(i)) {
                throw new ClassCastException("ReadablePartial objects must have matching field types");
            }

        }
        for (int i = 0; i < size(); i++) {
            if (getValue(i) > fields.getValue(i)) {
                return 1;
            }
            if (getValue(i) < fields.getValue(i)) {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object partial) {
        if (this == partial) {
            return true;
        }
        if (!(partial instanceof ReadablePartial)) {
            return false;
        }
        ReadablePartial other = (ReadablePartial) partial;
        if (size() != other.size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            if (getValue(i) != other.getValue(i) || getFieldType(i) != other.getFieldType(i)) {
                return false;
            }
        }
        // Unlike compareFields, equality also needs the two chronologies to match.
        return FieldUtils.equals(getChronology(), other.getChronology());
    }

    @Override
    public org.joda.time.DateTimeFieldType getFieldType(int index) {
        return getField(index, getChronology()).getType();
    }

    protected abstract org.joda.time.DateTimeField getField(int index, org.joda.time.Chronology chronology);

    @Override
    public int hashCode() {
        // Seed 157 and multiplier 23, mixing in value then type per field, with the chronology's
        // hash added at the end.
        int total = 157;
        for (int i = 0; i < size(); i++) {
            total = ((total * 23) + getValue(i)) * 23;
            total += getFieldType(i).hashCode();
        }
        return total + getChronology().hashCode();
    }
}
